// Stand-in for the virtual-thread SDK's executor factory (com.taobao.android.virtual_thread.face.VExecutors):
// plain java.util.concurrent thread pools.
package com.taobao.android.virtual_thread.face;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class VExecutors {
    private static final ThreadPoolFactory FACTORY = new ThreadPoolFactory();

    private VExecutors() {
    }

    public static ThreadPoolFactory getThreadPoolFactory() {
        return FACTORY;
    }

    public static final class ThreadPoolFactory {
        public ThreadPoolExecutor newThreadPoolExecutor(int core, int max, long keepAlive, TimeUnit unit,
                BlockingQueue<Runnable> queue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            return new ThreadPoolExecutor(core, max, keepAlive, unit, queue, threadFactory, handler);
        }
    }
}
