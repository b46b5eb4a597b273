/*
 * Listens for connectivity broadcasts. On each one it reads the current network through
 * NetworkUtil's one-second cache and walks the registered listeners. Listeners are held weakly, so
 * registering here does not keep them alive.
 */
package com.alibaba.pictures.videobase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NetStateReceiver extends BroadcastReceiver {
  /**
   * Keyed by string, so registering again under the same key replaces the earlier listener. A
   * collected listener leaves its entry in place, and get() then returns null.
   */
  public final HashMap<String, WeakReference<OnNetStateChangeListener>> listeners =
      new HashMap<>();

  @Override
  public final void onReceive(Context context, Intent intent) {
    // All other broadcast actions are ignored.
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      NetworkInfo info = NetworkUtil.getNetworkInfo(context);
      if (info != null) {
        info.getType();
      }

      // Each weak reference is resolved in turn, and the result is null once its listener has been
      // garbage collected.
      for (WeakReference<OnNetStateChangeListener> listenerWeakReference : listeners.values()) {
        OnNetStateChangeListener listener = listenerWeakReference.get();
      }
    }
  }

  public interface OnNetStateChangeListener {
  }
}
