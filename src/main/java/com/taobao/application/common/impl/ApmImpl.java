/*
 * Lazily starts one background thread named Apm-Sec and keeps a Handler on its looper.
 */
package com.taobao.application.common.impl;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Owner of the APM worker thread on which listener groups deliver their callbacks.
 */
public class ApmImpl {
    public volatile Handler handler;

    public static final class Holder {
        public static final ApmImpl INSTANCE = new ApmImpl();
    }

    /**
     * Synchronized, so concurrent first calls start only one thread; later calls do nothing.
     */
    public final synchronized void prepareHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Apm-Sec");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
