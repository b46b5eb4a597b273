/*
 * Shares one ThreadPoolExecutor between the setup steps and the update cleanup.
 */
package com.uc.webview.export.internal.utility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The pool the setup steps run on. */
public final class ExecutorHolder {
    /**
     * The pool adds threads beyond its one core thread only when the queue is full, and a
     * LinkedBlockingQueue without a bound is effectively never full, so tasks run one at a time in
     * submission order.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
