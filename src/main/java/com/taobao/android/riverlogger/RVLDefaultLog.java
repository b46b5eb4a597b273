/*
 * Default log sink that sends RVLInfo records to TLog, to TTraceLog, or to android.util.Log. The
 * constructor checks by reflection whether TTraceLog has the twelve-argument event method, and
 * this decides whether structured events can go to the trace log. In debug mode every record is
 * written with its own level and nothing is filtered. Otherwise records more verbose than level
 * are dropped, records with an event go to TTraceLog.event when it is available, and the rest go
 * to TLog only if they are Info or more severe. RVLOrange changes level through the shared
 * instance.
 */
package com.taobao.android.riverlogger;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TTraceLog;

class RVLDefaultLog implements RVLLogInterface {

    public static final RVLDefaultLog instance = new RVLDefaultLog();

    /**
     * True only when TTraceLog loads and has exactly the probed signature.
     */
    public final boolean traceAvailable;
    public final boolean tLogEnabled;

    public boolean debugMode = false;
    /**
     * Threshold used only outside debug mode; RVLOrange can replace it at runtime.
     */
    public RVLLevel level = RVLLevel.Info;

    public RVLDefaultLog() {
        boolean hasMethod = false;
        try {
            // Both a missing class (NoClassDefFoundError) and a changed signature
            // (NoSuchMethodException) end up with traceAvailable set to false.
            TTraceLog.class.getMethod("event", LogLevel.class,
                    String.class, String.class, String.class, String.class, long.class,
                    String.class, String.class, String.class, int.class, String.class, String.class
            );
            hasMethod = true;
        } catch (NoClassDefFoundError | NoSuchMethodException ignore) {
        }
        traceAvailable = hasMethod;
        tLogEnabled = true;
    }

    @Override
    public final RVLLevel getLevel() {
        return level;
    }

    @Override
    public final void log(RVLInfo info) {
        // Debug mode ignores the level threshold and logs every record with its own severity.
        if (debugMode) {
            if (tLogEnabled) {
                switch (info.level) {
                    case Error:
                        TLog.e(info.tag, info.tag, info.buildMessage());
                        break;
                    case Warn:
                        // TLog.log with an explicit LogLevel is used for Warn, Debug and Verbose,
                        // while Error and Info use the shorthand methods.
                        TLog.log(LogLevel.W, info.tag, info.tag, info.buildMessage());
                        break;
                    case Info:
                        TLog.i(info.tag, info.tag, info.buildMessage());
                        break;
                    case Debug:
                        TLog.log(LogLevel.D, info.tag, info.tag, info.buildMessage());
                        break;
                    default:
                        TLog.log(LogLevel.V, info.tag, info.tag, info.buildMessage());
                        break;
                }
            } else {
                switch (info.level) {
                    case Error:
                        Log.e(info.tag, info.buildMessage());
                        break;
                    case Warn:
                        Log.w(info.tag, info.buildMessage());
                        break;
                    case Info:
                        Log.i(info.tag, info.buildMessage());
                        break;
                    case Debug:
                        Log.d(info.tag, info.buildMessage());
                        break;
                    default:
                        Log.v(info.tag, info.buildMessage());
                        break;
                }
            }
        } else {
            if (info.level.value > level.value) {
                return;
            }
            // Only records that carry an event go to the trace log; plain messages fall through to
            // TLog.
            if (traceAvailable && !TextUtils.isEmpty(info.event)) {
                LogLevel logLevel;
                switch (info.level) {
                    case Error:
                        logLevel = LogLevel.E;
                        break;
                    case Warn:
                        logLevel = LogLevel.W;
                        break;
                    case Info:
                        logLevel = LogLevel.I;
                        break;
                    case Debug:
                        logLevel = LogLevel.D;
                        break;
                    default:
                        logLevel = LogLevel.V;
                        break;
                }
                // The structured fields are passed as they are, with ext as raw text; the level is
                // mapped one to one, and anything not listed becomes V.
                TTraceLog.event(logLevel, info.id, info.parentId, info.tag, info.tag,
                        info.time, info.event, info.errorCode, info.errorMsg, 0, "RiverLogger", info.ext);
            } else {
                // Records that reach this branch and are Info or more severe are written through
                // TLog.e whatever their own level, and more verbose ones are dropped.
                if (tLogEnabled && info.level.value <= RVLLevel.Info.value) {
                    TLog.e(info.tag, info.tag, info.buildMessage());
                }
            }
        }
    }

    public final void enableDebug() {
        debugMode = true;
    }
}
