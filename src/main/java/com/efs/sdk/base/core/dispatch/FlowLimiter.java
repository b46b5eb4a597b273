/*
 * Counts uploads per name in fixed one-minute windows, under one lock.
 */
package com.efs.sdk.base.core.dispatch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * At most LIMIT uploads per key (the log type when no key is given) in each minute.
 */
public final class FlowLimiter {
    public static final int LIMIT = 100;
    private static final FlowLimiter INSTANCE = new FlowLimiter();

    private final Map<String, int[]> counts = new HashMap<>();
    private long windowStart;

    public static FlowLimiter getInstance() {
        return INSTANCE;
    }

    /** True (and counted) when the upload may go out. */
    public synchronized boolean checkFlow(String key, String logType) {
        long now = System.currentTimeMillis();
        // Fixed windows, not sliding: the first call (windowStart 0) opens one, and once 60 s have
        // passed, the next call clears every count at once.
        if (now - windowStart >= 60_000L) {
            windowStart = now;
            counts.clear();
        }
        // An empty key falls back to the log type, so key "" with type "crash" shares the "crash"
        // count.
        String name = TextUtils.isEmpty(key) ? logType : key;
        int[] count = counts.get(name);
        if (count == null) {
            count = new int[1];
            counts.put(name, count);
        }
        // With LIMIT 100, the 100th call in a window returns true and the 101st false; rejected
        // calls are not counted.
        if (count[0] >= LIMIT) {
            return false;
        }
        count[0]++;
        return true;
    }
}
