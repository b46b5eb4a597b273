/*
 * A package-private Handler that lets the base Handler see each message first, then switches on
 * its what code.
 */
package com.alibaba.pictures.videobase.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Only message code 1 is handled; any other code falls through with no action.
 */
class AudioMessageHandler extends Handler {

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1: {
        int flag = AudioManager.DEFAULT_FLAG;
        throw null;
      }
    }
  }
}
