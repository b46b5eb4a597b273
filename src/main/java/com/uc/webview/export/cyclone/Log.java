/*
 * Maps numeric levels to android.util.Log calls, and debug is a shortcut for level 3. log itself
 * always writes; callers use isEnabled to decide whether to build a debug message at all.
 */
package com.uc.webview.export.cyclone;

/** The kernel SDK's log sink: level 0 error, 1 warn, 2 info, 3 debug, written to the Android log. */
public class Log {
    /** The level names, by level number. */
    public static final String[] STRINGS = {"E", "W", "I", "D"};

    /** True when debug messages of the SDK reach the Android log. */
    public static boolean isEnabled() {
        // The check uses the fixed tag "UCSDK" at DEBUG, not the tag later passed to log.
        return android.util.Log.isLoggable("UCSDK", android.util.Log.DEBUG);
    }

    public static void log(int level, String tag, String message, Throwable throwable) {
        switch (level) {
            case 0:
                android.util.Log.e(tag, message, throwable);
                break;
            case 1:
                android.util.Log.w(tag, message, throwable);
                break;
            case 2:
                android.util.Log.i(tag, message, throwable);
                break;
            // Any level outside 0 to 2, negative numbers and numbers above 3 included, is written
            // at debug.
            default:
                android.util.Log.d(tag, message, throwable);
        }
    }

    public static void debug(String tag, String message) {
        log(3, tag, message, null);
    }
}
