/*
 * Handles the "switch" event and only writes a log line.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.Log;

final class SwitchCallback implements ValueCallback {
 @Override
 public final void onReceiveValue(Object res) {
  Log.logError("ar", "switch callback do nothing.");
 }
}
