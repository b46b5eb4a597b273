/*
 * Fans each record out to the registered outputs and keeps logLevel as a cached maximum of their
 * levels, so log can drop unwanted records with one comparison. The cache is stale after outputs
 * or their levels change until refresh or refreshLogLevel runs.
 */
package com.taobao.android.riverlogger;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.taobao.android.riverlogger.remote.Remote;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logging facade: records go to every output whose level admits them; logLevel is the most
 * verbose output level, so records no output wants are dropped early.
 */
public final class RVLLog {
    /**
     * Copy-on-write, so logInfo and refresh can iterate while other threads add outputs.
     */
    public static final CopyOnWriteArrayList<RVLLogInterface> outputs = new CopyOnWriteArrayList<>();
    public static volatile RVLLevel logLevel = RVLLevel.Info;

    static {
        // The default output is present from class load, and refresh sets logLevel from it before
        // init ever runs.
        outputs.add(RVLDefaultLog.instance);
        refresh();
    }

    private RVLLog() {
    }

    /**
     * Start-up: remote log level (Orange), the debug server kept from the last session, the native
     * side; a debuggable app logs everything to the default output.
     */
    public static void init(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            RVLDefaultLog.instance.enableDebug();
        }
        RVLOrange.register();
        Remote.loadFromPreferences(context.getSharedPreferences("riverlogger", Context.MODE_PRIVATE));
        NativeAdaptor.loadSO();
        // Refreshed last, so level changes made by the steps above are counted.
        refresh();
    }

    /** A structured record to fill and flush. */
    public static RVLBuilder build(RVLLevel level, String tag) {
        RVLBuilder builder = new RVLBuilder();
        RVLInfo info = new RVLInfo(level, tag);
        info.structured = true;
        builder.info = info;
        builder.autoTime = true;
        return builder;
    }

    /** A plain message. */
    public static void log(RVLLevel level, String tag, String message) {
        // With logLevel Info (3), a Debug (4) record returns here before anything is allocated.
        if (level.value > logLevel.value) {
            return;
        }
        RVLInfo info = new RVLInfo(level, tag);
        info.ext = message;
        logInfo(info);
    }

    public static void logInfo(RVLInfo info) {
        for (RVLLogInterface output : outputs) {
            // logInfo makes no logLevel check; each output filters by its own level, so Warn (2)
            // reaches an Info output but not an Error one.
            if (info.level.value <= output.getLevel().value) {
                output.log(info);
            }
        }
    }

    /** Recomputes logLevel from the outputs. */
    public static void refresh() {
        RVLLevel level = RVLLevel.Off;
        for (RVLLogInterface output : outputs) {
            RVLLevel outputLevel = output.getLevel();
            if (outputLevel.value > level.value) {
                level = outputLevel;
            }
        }
        logLevel = level;
    }

    /** After a level change: recompute and tell the native side. */
    public static void refreshLogLevel() {
        refresh();
        NativeAdaptor.syncLogLevel();
    }
}
