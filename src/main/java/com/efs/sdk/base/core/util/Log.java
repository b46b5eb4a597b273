/*
 * Thin wrappers over android.util.Log that pass tag, message and throwable unchanged; debug and
 * error are aliases of d and e.
 */
package com.efs.sdk.base.core.util;

/**
 * SDK log; writes only when debugging is enabled (see DebugBridge).
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        if (DebugBridge.isDebugEnabled()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DebugBridge.isDebugEnabled()) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (DebugBridge.isDebugEnabled()) {
            android.util.Log.e(tag, msg, t);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void exception(String tag, Throwable t) {
        // The throwable's toString becomes the message, e.g. "java.io.IOException: disk full".
        e(tag, String.valueOf(t), t);
    }
}
