/*
 * A link in the collector chain that, when its switch is on, reads the shared AsyncTask pool's
 * counters at the moment it runs and returns them as one text entry keyed by the collector's name.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;
import android.os.AsyncTask;

import com.taobao.monitor.terminator.configure.Switcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * State of the shared AsyncTask pool when the page is left: active and queued tasks.
 */
public class AsyncTaskCollector extends AbsCollectorChain {

    public AsyncTaskCollector() {
        super("AsyncTaskCollector");
    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // The pool is only typed as Executor, and only a ThreadPoolExecutor exposes counts; for
        // any other executor the map comes back empty rather than null.
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
            // With 2 tasks running and 5 waiting, the value is "active=2,queued=5".
            map.put("AsyncTaskCollector", "active=" + pool.getActiveCount() + ",queued=" + pool.getQueue().size());
        }
        return map;
    }

    @Override
    public final boolean condition() {
        // The switch key is the collector's own name, and the collector runs when no setting
        // exists.
        return Switcher.getBoolean("AsyncTaskCollector", true);
    }
}
