/*
 * Runnable that turns a connect outcome into a WindVane answer on the context held by
 * RemoteConnectCallback; success sends an empty WVResult.
 */
package com.taobao.android.riverlogger.remote;

import android.taobao.windvane.jsbridge.WVResult;

class RemoteConnectAnswer implements Runnable {
    public final boolean success;
    public final String message;
    public final RemoteConnectCallback connectCallback;

    public RemoteConnectAnswer(RemoteConnectCallback connectCallback, boolean success, String message) {
        this.connectCallback = connectCallback;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        WVResult result = new WVResult();
        if (this.success) {
            this.connectCallback.finalCallback.success(result);
        } else {
            // A failure always carries a msg entry, set to Unknown error when no message was
            // given.
            result.addData("msg", this.message != null ? this.message : "Unknown error");
            this.connectCallback.finalCallback.error(result);
        }
    }
}
