// Stand-in for the Taobao TLog SDK (com.taobao.tao.log.TLog): module/tag/message log lines, written
// to the Android log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logi(String module, String tag, String msg) {
        Log.i(tag, module == null || module.isEmpty() ? msg : module + ": " + msg);
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag, module == null || module.isEmpty() ? msg : module + ": " + msg);
    }
}
