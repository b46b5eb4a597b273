/*
 * Keeps two maps keyed by trace id: the time of the last arrival and string values. Both maps are
 * concurrent, so marks from any thread need no lock.
 */
package com.uc.webview.export.internal.uc.startup;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/** Startup trace points: each numbered mark keeps the elapsed-realtime millis it was last reached at. */
public final class StartupTracer {
    public static final ConcurrentHashMap<Integer, Long> records = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<Integer, String> values = new ConcurrentHashMap<>();

    /** Records a value (such as a step's result) under its trace id. */
    public static void mark(int id, String value) {
        // ConcurrentHashMap rejects null, so a null value throws NullPointerException.
        values.put(id, value);
    }

    public static void mark(int id) {
        records.put(id, SystemClock.elapsedRealtime());
    }
}
