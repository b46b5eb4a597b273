// Stand-in for the TLog remote log (no registry serves it): writes to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void e(String module, String tag, String msg) {
        Log.e(tag, module.isEmpty() ? msg : module + ": " + msg);
    }
}
