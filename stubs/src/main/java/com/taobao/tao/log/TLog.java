// Stand-in for the TLog remote log (no registry serves it): writes to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public final class TLog {
    private TLog() {
    }

    public static void e(String module, String tag, String msg) {
        Log.e(tag, module.isEmpty() ? msg : module + ": " + msg);
    }

    public static void i(String module, String tag, String msg) {
        Log.i(tag, module.isEmpty() ? msg : module + ": " + msg);
    }

    /** Logs at the given level. */
    public static void log(LogLevel level, String module, String tag, String msg) {
        Log.println(level.priority, tag, module.isEmpty() ? msg : module + ": " + msg);
    }

    public static void logv(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag, module == null || module.isEmpty() ? msg : module + ": " + msg);
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag, module == null || module.isEmpty() ? msg : module + ": " + msg);
    }
}
