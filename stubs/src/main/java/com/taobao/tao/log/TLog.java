// Stand-in for the TLog SDK's log facade (com.taobao.tao.log.TLog): writes to android.util.Log.
// The one-letter members are the SDK's verbose (j), debug (c), info (h) and error (g) calls.
package com.taobao.tao.log;

import android.util.Log;

public final class TLog {
    private TLog() {
    }

    public static void j(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
