/*
 * Process-wide holder of the context, the observer list and one lazily built background executor
 * that the collectors post their work to.
 */
package com.taobao.monitor.terminator.common;

import com.taobao.monitor.terminator.StageObserver;

import android.content.Context;


import com.taobao.android.virtual_thread.face.VExecutors;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Global {

    public Context context;

    public ExecutorService executor;

    public final CopyOnWriteArrayList<StageObserver> listeners = new CopyOnWriteArrayList<>();

    public final Object lock = new Object();

    /**
     * The Holder class is initialized on the first call, which creates the single instance.
     */
    public static Global getInstance() {
        return Global.Holder.INSTANCE;
    }

    /**
     * Lazily creates a single worker thread that is released when idle.
     */
    public final Executor getExecutor() {
        // Checked again under lock so that racing callers build only one pool.
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    // One thread with an unbounded queue runs tasks one at a time, in submission
                    // order. AbortPolicy rejects a task only after the pool is shut down.
                    ThreadPoolExecutor threadPool = VExecutors.getThreadPoolFactory().newThreadPoolExecutor(
                            1/*corePoolSize*/, 1/*maximumPoolSize*/, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()/*workQueue*/,
                            r -> new Thread(r, "APM-GodEye"),
                            new ThreadPoolExecutor.AbortPolicy()
                    );
                    executor = threadPool;
                    // With the 1 second keep-alive, the lone thread exits after one idle second,
                    // and the pool starts a new one for the next task.
                    threadPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    public static class Holder {
        public static final Global INSTANCE = new Global();
    }
}
