// Stand-in for the TLog adapter (com.taobao.tlog.adapter.AdapterForTLog): a(module) is the log
// level set for a module ("L" = off), b(...) a warning through android.util.Log.
package com.taobao.tlog.adapter;

import android.util.Log;

public final class AdapterForTLog {
    private AdapterForTLog() {
    }

    public static String a(String module) {
        return "D";
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
