/*
 * Performs one send and posts the outcome to the LimitManager holder's handler as a what=1 message
 * carrying the tag. If the packet or the sender is missing, an empty HttpResponse stands in as the
 * result.
 */
package com.efs.sdk.base.core.dispatch;

import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.model.Result;
import com.efs.sdk.base.http.HttpResponse;

/**
 * 数据发送任务
 */
public final class SendTask implements Runnable {

    public String tag;
    public LogPacket packet;
    public RequestSender sender;

    @Override
    public final void run() {
        Result result;
        if (packet != null && sender != null) {
            result = sender.send(packet, true);
        } else {
            result = new HttpResponse();
        }

        Handler handler = LimitManager.Holder.handler;
        String s = tag;
        // A successful send posts arg1 = 0; otherwise arg1 is the result's code.
        int errCode = result.success ? 0 : result.code;
        handler.getClass();
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.obj = s;
        obtain.arg1 = errCode;
        handler.sendMessage(obtain);

        tag = null;
        sender = null;
    }
}
