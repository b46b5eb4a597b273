/*
 * Central logging that sends each message by level letter ("V", "D", "I", "W", "E") to Android
 * logcat when the app is debuggable and to TLog otherwise. The TLog path runs only while the
 * enabled flag is true. The "Persisted" helpers and logDefaultVariation also forward the message,
 * along with a type and category, to the multi-process service through persistLog. Debuggability
 * is worked out once from the application flags and then cached.
 */
package com.alibaba.ut.abtest.internal.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.multiprocess.MultiProcessService;
import com.alibaba.ut.abtest.multiprocess.MultiProcessServiceImpl;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;

import unnamed.StringHelper;

public final class LogUtils {

    /**
     * Turns off only the TLog output path; logcat output in debuggable builds ignores this flag.
     */
    public static boolean enabled = true;

    /**
     * Prefixes every tag, so tag "Foo" is written as "EVO.Foo".
     */
    public static String buildTag(String tag) {
        return StringHelper.concat("EVO.", tag);
    }

    /**
     * Null means not yet computed; it is read and written only while holding the LogUtils class
     * lock.
     */
    public static Boolean cachedDebuggable;

    /**
     * The debugMode switch wins without touching the cache; otherwise the FLAG_DEBUGGABLE bit of
     * the application info decides.
     */
    public static boolean isDebuggable() {
        if (ABContext.getInstance().debugMode) {
            return true;
        }

        // The class lock keeps the lazy computation and the cached read consistent across threads.
        synchronized (LogUtils.class) {
            if (cachedDebuggable != null) {
                return cachedDebuggable;
            } else {
                try {
                    cachedDebuggable =
                        (0 != (ABContext.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                } catch (Exception ex) {
                    // A failure, for example a context that is not yet set, is reported as not
                    // debuggable but is not cached, so the next call tries again.
                    return false;
                }
            }
            return cachedDebuggable;
        }
    }

    /**
     * Always true when debuggable; otherwise it depends on the TLog level configured for the "EVO"
     * module.
     */
    public static boolean shouldLog() {
        if (isDebuggable()) {
            return true;
        }

        String levelStr = AdapterForTLog.getLogLevel("EVO");

        // Only the levels "L" and "V" suppress logging; any other value, including null, allows
        // it.
        return !(TextUtils.equals("L", levelStr) || TextUtils.equals("V", levelStr));

    }

    /**
     * Level letters other than V, D, I, W and E are dropped silently, and only the W and E
     * branches pass the throwable on.
     */
    public static void log(String level, String tag, String message, Throwable throwable) {
        if (TextUtils.equals(level, "V")) {
            if (isDebuggable()) {
                Log.v(LogUtils.buildTag(tag), message);
            } else {
                // The TLog branches depend on the enabled flag, while the logcat branches above
                // them do not.
                if (enabled) {
                    TLog.logv(LogUtils.buildTag(tag), message);
                }
            }
        } else if (TextUtils.equals(level, "D")) {
            if (isDebuggable()) {
                Log.d(LogUtils.buildTag(tag), message);
            } else {
                if (enabled) {
                    TLog.logd(LogUtils.buildTag(tag), message);
                }
            }
        } else if (TextUtils.equals(level, "I")) {
            if (isDebuggable()) {
                Log.i(LogUtils.buildTag(tag), message);
            } else {
                if (enabled) {
                    TLog.logi(LogUtils.buildTag(tag), message);
                }
            }
        } else if (TextUtils.equals(level, "W")) {
            if (isDebuggable()) {
                Log.w(LogUtils.buildTag(tag), message, throwable);
            } else {
                if (enabled) {
                    AdapterForTLog.logw(LogUtils.buildTag(tag), message, throwable);
                }
            }
        } else if (TextUtils.equals(level, "E")) {
            if (isDebuggable()) {
                Log.e(LogUtils.buildTag(tag), message, throwable);
            } else {
                if (enabled) {
                    TLog.loge(LogUtils.buildTag(tag), message, throwable);
                }
            }
        }
    }

    public static void logDebug(String tag, String message) {
        log("D", tag, message, null);
    }

    public static void logDebugPersisted(String tag, String message) {
        log("D", tag, message, null);
        persistLog("debug", "base", tag, message, null);
    }

    public static void logError(String tag, String message) {
        log("E", tag, message, null);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        log("E", tag, message, throwable);
    }

    public static void logErrorPersisted(String tag, String message) {
        log("E", tag, message, null);
        persistLog("error", "base", tag, message, null);
    }

    public static void logErrorPersistedWithThrowable(String tag, String message, Throwable throwable) {
        log("E", tag, message, throwable);
        persistLog("error", "base", tag, message, throwable);
    }

    /**
     * Logged at warn level but persisted with type "debug" and category "result", unlike the other
     * persisted helpers, which use category "base".
     */
    public static void logWarnResult(String tag, String message) {
        log("W", tag, message, null);
        persistLog("debug", "result", tag, message, null);
    }

    public static void logWarn(String tag, String message) {
        log("W", tag, message, null);
    }

    public static void logWarnWithThrowable(String tag, String message, Throwable throwable) {
        log("W", tag, message, throwable);
    }

    public static void logDefaultVariation(String errorMsg, Exception e) {
        log("W", "DefaultVariation", errorMsg, e);
        persistLog("warn", "base", "DefaultVariation", errorMsg, e);
    }

    public static void logWarnPersisted(String tag, String message) {
        log("W", tag, message, null);
        persistLog("warn", "base", tag, message, null);
    }

    /**
     * The service returned by ABContext must be a MultiProcessServiceImpl; any other
     * implementation makes the casts below throw ClassCastException.
     */
    public static void persistLog(String type, String category, String tag, String message, Throwable throwable) {
        MultiProcessService multiProcessService = ABContext.getInstance().getMultiProcessService();
        // With a throwable, the persisted text is the message, a newline and then the full stack
        // trace.
        if (throwable != null) {
            ((MultiProcessServiceImpl) multiProcessService).reportLog(type, category, tag, StringHelper.newBuilderTwo(message, "\n").append(Log.getStackTraceString(throwable)).toString());
        } else {
            ((MultiProcessServiceImpl) multiProcessService).reportLog(type, category, tag, message);
        }
    }
}
