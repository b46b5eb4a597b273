// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoostUtils: whether its debug log is on
// (the "FlutterBoost_java" log tag's level, as set with `setprop log.tag.FlutterBoost_java DEBUG`).
package com.idlefish.flutterboost;

import android.util.Log;

public class FlutterBoostUtils {
    public static boolean isDebugLoggingEnabled() {
        return Log.isLoggable("FlutterBoost_java", Log.DEBUG);
    }
}
