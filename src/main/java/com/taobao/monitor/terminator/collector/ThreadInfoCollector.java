/*
 * Reports how many live threads share each name. The counts are gathered on the Global executor
 * and stored under the key "ThreadInfoCollector".
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ThreadInfoCollector extends AbsCollectorChain {

    public ThreadInfoCollector(String type) {
        super(type);
    }

    @Override
    public final void onPrepare(Activity activity) {
        super.onPrepare(activity);
    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        // Stays "exception" if listing, counting or sorting throws, so the returned map always
        // holds this key.
        String s = "exception";
        try {
            ArrayList<ThreadInfo> list = ThreadHelper.getAllThreads();
            // count threads per name
            HashMap<String, Integer> counts = new HashMap<>();
            // Threads with equal names share one entry. For example, the names main, pool, pool
            // give main=1 and pool=2.
            for (ThreadInfo threadInfo : list) {
                String key = threadInfo.threadName;
                Integer count = counts.get(key);
                if (count == null) {
                    counts.put(key, 1);
                } else {
                    counts.put(key, count + 1);
                }
            }
            ArrayList<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
            Collections.sort(entries, new ThreadHelper.HighToLow());
            // Each entry prints as name=count, inside one bracketed, comma-separated string
            // ordered by ThreadHelper.HighToLow.
            s = entries.toString();
        } catch (Throwable tr) {
        }
        map.put("ThreadInfoCollector", s);
        return map;

    }

    @Override
    public final boolean condition() {
        return Switcher.getBoolean("ThreadInfoCollector", false);
    }

    @Override
    public final Executor threadOn() {
        return Global.getInstance().getExecutor();
    }
}
