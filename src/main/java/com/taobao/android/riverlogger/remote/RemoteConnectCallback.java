/*
 * Adapts RVLRemoteConnectCallback to a WindVane callback context by handing each outcome to
 * RemoteConnectAnswer.
 */
package com.taobao.android.riverlogger.remote;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.android.riverlogger.RVLRemoteConnectCallback;

class RemoteConnectCallback implements RVLRemoteConnectCallback {
    /**
     * Each finish call posts its own answer to this context.
     */
    public final WVCallBackContext finalCallback;

    public RemoteConnectCallback(WVCallBackContext finalCallback) {
        this.finalCallback = finalCallback;
    }

    @Override
    public void finish(boolean success, String message) {
        // Reposted to the main looper, so the WebView callback is answered on the main thread
        // whatever thread calls finish.
        new Handler(Looper.getMainLooper()).post(new RemoteConnectAnswer(this, success, message));
    }
}
