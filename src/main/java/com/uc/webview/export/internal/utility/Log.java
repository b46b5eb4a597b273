/*
 * Static logging helpers that forward a tag and message to the cyclone Log with a fixed level and
 * no throwable.
 */
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.annotations.Interface;

@Interface
public class Log {
    /**
     * Level numbers passed on are 0 for error, 1 for warn, 2 for info and 3 for debug.
     */
    public static void logError(String tag, String message) {
        com.uc.webview.export.cyclone.Log.log(0, tag, message, null);
    }

    public static void logDebug(String tag, String message) {
        com.uc.webview.export.cyclone.Log.log(3, tag, message, null);
    }

    public static void logWarn(String tag, String message) {
        com.uc.webview.export.cyclone.Log.log(1, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        com.uc.webview.export.cyclone.Log.log(2, tag, message, null);
    }
}
