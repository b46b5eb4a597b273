package com.taobao.android.riverlogger.remote;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.android.riverlogger.RVLRemoteConnectCallback;

class RemoteApiPlugin$1 implements RVLRemoteConnectCallback {
    public final WVCallBackContext val$finalCallback;

    public RemoteApiPlugin$1(WVCallBackContext finalCallback) {
        this.val$finalCallback = finalCallback;
    }

    @Override
    public void finish(boolean success, String message) {
        // Reposted to the main looper, so the WebView callback is answered on the main thread
        // whatever thread calls finish.
        new Handler(Looper.getMainLooper()).post(new RemoteApiPlugin$1$1(this, success, message));
    }
}
