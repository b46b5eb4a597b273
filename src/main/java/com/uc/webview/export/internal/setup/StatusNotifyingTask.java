/*
 * Runnable wrapper that times a subclass's execute step, logging a warning before and after it
 * plus the elapsed milliseconds, and marks the startup tracer with the two codes held in
 * statusPair around it.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;

import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.Log;

import java.util.concurrent.ConcurrentHashMap;

public abstract class StatusNotifyingTask implements Runnable {

    public String tag = "a";

    public Pair statusPair = null;

    @Override
    public final void run() {
        ConcurrentHashMap records = StartupTracer.records;
        long ms = System.currentTimeMillis();
        Log.logWarn(tag, "notifyStatusChange status:1");
        // statusPair must hold Integer codes: first is marked before execute, second after; if
        // execute throws, the second mark and the cost log are skipped.
        if (statusPair != null) StartupTracer.mark((Integer) statusPair.first);
        execute();
        Log.logWarn(tag, "notifyStatusChange status:2");
        if (statusPair != null) StartupTracer.mark((Integer) statusPair.second);
        Log.logWarn(tag, "execute cost:" + (System.currentTimeMillis() - ms));
    }

    public abstract void execute();
}
