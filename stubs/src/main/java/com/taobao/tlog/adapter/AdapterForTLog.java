// Stand-in for the TLog adapter (com.taobao.tlog.adapter.AdapterForTLog): getLogLevel(module) is the log
// level set for a module ("L" = off), logw a warning through android.util.Log.
package com.taobao.tlog.adapter;

import android.util.Log;

public final class AdapterForTLog {
    private AdapterForTLog() {
    }

    public static String getLogLevel(String module) {
        return "D";
    }

    public static void logw(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
