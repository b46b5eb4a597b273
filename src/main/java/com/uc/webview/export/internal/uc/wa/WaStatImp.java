/*
 * Keeps counters in stats and timed events in pendingStats, both guarded by lock, which UploadTask
 * also takes while it moves pendingStats. The singleton and its stat thread pool are each created
 * on first request.
 */
package com.uc.webview.export.internal.uc.wa;

import android.util.Pair;

import com.uc.webview.export.internal.utility.StatThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The kernel SDK's statistics: counters and values summed per key (and label), and timed events
 * queued in pendingStats until an UploadTask sends them.
 */
public final class WaStatImp {
    private static WaStatImp instance;
    /** Where UploadTask posts; the statistics host is not configured here, so nothing is sent until set. */
    public static volatile String uploadUrl;
    public final Object lock = new Object();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public final Map<String, Long> stats = new HashMap<>();
    public ArrayList<StatItem> pendingStats;
    private StatThreadPool threadPool;

    public static synchronized WaStatImp getInstance() {
        if (instance == null) {
            instance = new WaStatImp();
        }
        return instance;
    }

    /** Adds count (kind 0, a counter) or value (kind 1, a valued event) to the key's total. */
    public void stat(String key, int kind, int value, String label, int count) {
        // Counters are keyed by key alone or by key|label; for example, stat("a", 0, 5, "x", 3)
        // adds 3 to a|x, while kind 1 would add 5.
        String name = label == null ? key : key + "|" + label;
        // Any kind other than 0 adds value, and a negative amount lowers the total.
        long amount = kind == 0 ? count : value;
        synchronized (lock) {
            Long total = stats.get(name);
            stats.put(name, (total == null ? 0 : total) + amount);
        }
    }

    /** A timed event is a (name, HashMap of fields) pair with a non-empty name. */
    public static void validate(Pair pair) {
        // A null name, an empty name, or fields that are not a HashMap (a TreeMap included) all
        // throw IllegalArgumentException.
        if (!(pair.first instanceof String) || ((String) pair.first).isEmpty() || !(pair.second instanceof HashMap)) {
            throw new IllegalArgumentException("bad stat pair " + pair);
        }
    }

    /**
     * Synchronized on the instance rather than on lock, so creating the pool never waits on stat
     * calls.
     */
    public synchronized StatThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new StatThreadPool();
        }
        return threadPool;
    }

    public static final class StatItem {
        public final String name;
        /**
         * The map is kept by reference and read by UploadTask only when the upload runs.
         */
        public final Map data;

        public StatItem(String name, Map data) {
            this.name = name;
            this.data = data;
        }
    }
}
