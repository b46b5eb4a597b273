// Stand-in for Phenix's log (com.taobao.phenix.common.UnitedLog): format-string lines to the Android log.
package com.taobao.phenix.common;

import android.util.Log;

public class UnitedLog {
    public static void i(String module, String format, Object... args) {
        Log.i("Phenix", module + ": " + String.format(format, args));
    }

    public static void e(String module, String format, Object... args) {
        Log.e("Phenix", module + ": " + String.format(format, args));
    }
}
