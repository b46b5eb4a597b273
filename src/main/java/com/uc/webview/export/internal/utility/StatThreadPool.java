/*
 * Holds a single-thread scheduled executor whose worker threads are named "U4SDKWaStat" and run at
 * minimum priority.
 */
package com.uc.webview.export.internal.utility;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class StatThreadPool {
    public final ScheduledThreadPoolExecutor executor;

    public StatThreadPool() {
        NamedThreadFactory factory = new NamedThreadFactory();
        factory.threadName = "U4SDKWaStat";
        this.executor = new ScheduledThreadPoolExecutor(1, factory);
        // With core timeout allowed, the one worker thread ends after 10 seconds idle and a new
        // thread is created when the next task arrives.
        this.executor.setKeepAliveTime(10000, TimeUnit.MILLISECONDS);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public String threadName;

        @Override
        public final Thread newThread(Runnable r) {
            Thread t = new Thread(r, this.threadName);
            // Priority 1 is Thread.MIN_PRIORITY.
            t.setPriority(1);
            return t;
        }
    }
}
