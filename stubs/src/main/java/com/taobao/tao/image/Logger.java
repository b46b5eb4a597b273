// Stand-in for the image SDK's logger (com.taobao.tao.image.Logger): printf-style messages to
// android.util.Log under "TaobaoImage"; every level is enabled.
package com.taobao.tao.image;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static boolean isEnabledTaobaoImage(char level) {
        return true;
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static void log(String format, Object... args) {
        Log.d("TaobaoImage", format(format, args));
    }
}
