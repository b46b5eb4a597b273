/*
 * Joins every non-null argument into one string, each prefixed by "->", and writes it at error
 * level to both TLog and Logcat under one fixed tag; log("net", "a", null, 1) gives "->a->1".
 */
package com.taobao.monitor.terminator.logger;

import android.util.Log;

import com.taobao.tao.log.TLog;

public class Logger {

    private static final String TAG = "APMGodEyeLogger";

    public static void log(String tag, Object... content) {

        StringBuilder sb = new StringBuilder();
        for (Object str : content) {
            if (str != null) {
                sb.append("->")
                    .append(str.toString());
            }
        }
        String format = sb.toString();

        TLog.e(TAG, tag, format);
        Log.e(TAG, tag + ":" + format);
    }

}
