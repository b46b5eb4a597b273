package com.taobao.android.riverlogger.remote;

import android.taobao.windvane.jsbridge.WVResult;

class RemoteApiPlugin$1$1 implements Runnable {
    public final boolean val$success;
    public final String val$message;
    public final RemoteApiPlugin$1 this$1;

    public RemoteApiPlugin$1$1(RemoteApiPlugin$1 this$1, boolean success, String message) {
        this.this$1 = this$1;
        this.val$success = success;
        this.val$message = message;
    }

    @Override
    public void run() {
        WVResult result = new WVResult();
        if (this.val$success) {
            this.this$1.val$finalCallback.success(result);
        } else {
            result.addData("msg", this.val$message != null ? this.val$message : "Unknown error");
            this.this$1.val$finalCallback.error(result);
        }
    }
}
