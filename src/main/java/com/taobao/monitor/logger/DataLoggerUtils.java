/*
 * Writes debug lines for the monitor's data: all message parts are joined with no separator and
 * logged under the tag prefixed with "DataLogger.".
 */
package com.taobao.monitor.logger;

import android.util.Log;

/**
 * Debug log of the page-load monitor's data.
 */
public final class DataLoggerUtils {
    private DataLoggerUtils() {
    }

    public static void log(String tag, String... messages) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined in the order given, so log("page", "a=", "1") writes "a=1" under
        // "DataLogger.page"; with no parts an empty line is written.
        for (String message : messages) {
            sb.append(message);
        }
        Log.d("DataLogger." + tag, sb.toString());
    }
}
