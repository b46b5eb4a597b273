/*
 * Drives cache uploads from one Handler on the background thread. Message 0 runs the Dispatcher
 * and reschedules itself; message 1 is only logged.
 */
package com.efs.sdk.base.core.dispatch;

import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;

/**
 * Upload control on the SDK's background thread: message 0 uploads the cache (and again every
 * UPLOAD_INTERVAL_MS), message 1 is the
 * result of a SendTask (obj = its tag, arg1 = 0 on success, else the error code).
 */
public final class LimitManager implements Handler.Callback {
    private static final LimitManager INSTANCE = new LimitManager();

    public static final long UPLOAD_INTERVAL_MS = 10_000L;

    public final RequestSender sender = new RequestSender();

    public static final class Holder {
        /**
         * Built on the first getHandler call, through the holder idiom.
         */
        public static final Handler handler = new Handler(BackGroundThreadUtil.thread.getLooper(), INSTANCE);
    }

    public static LimitManager getInstance() {
        return INSTANCE;
    }

    public static Handler getHandler() {
        return Holder.handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            Dispatcher.Holder.instance.dispatch();
            // The reschedule is skipped when one is already queued, which keeps a single loop even
            // when message 0 is also sent from outside.
            if (!Holder.handler.hasMessages(0)) {
                Holder.handler.sendEmptyMessageDelayed(0, UPLOAD_INTERVAL_MS);
            }
        } else if (msg.what == 1) {
            // Results are only logged, and only when debugging is on.
            Log.d("WPK.Limit", "send " + msg.obj + " -> " + msg.arg1);
        }
        return true;
    }
}
