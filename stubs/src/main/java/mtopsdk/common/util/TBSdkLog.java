// Stand-in for the mtop SDK's logger (mtopsdk.common.util.TBSdkLog), writing to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {
    public enum LogEnable { VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable }

    private static volatile LogEnable level = LogEnable.InfoEnable;

    private TBSdkLog() {
    }

    public static void setLogEnable(LogEnable enable) {
        level = enable == null ? LogEnable.InfoEnable : enable;
    }

    /** True when messages of the given level are written. */
    public static boolean isLogEnable(LogEnable enable) {
        return enable != null && enable != LogEnable.NoneEnable && enable.ordinal() >= level.ordinal();
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, msg);
        }
    }
}
