// Stand-in for the WindVane H5 container SDK (no registry serves it):
// its log helper, writing to a settable sink (android.util.Log by default).
package android.taobao.windvane.util;

import android.taobao.windvane.util.log.AndroidLog;
import android.taobao.windvane.util.log.ILog;

public class TaoLog {
    private static ILog impl = new AndroidLog();
    private static boolean enabled = true;

    public static void setImpl(ILog value) {
        impl = value;
    }

    public static void setLogSwitcher(boolean value) {
        enabled = value;
    }

    public static boolean getLogStatus() {
        return enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) impl.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) impl.e(tag, msg);
    }
}
