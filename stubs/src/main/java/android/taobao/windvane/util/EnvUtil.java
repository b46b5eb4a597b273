// Stand-in for the WindVane H5 container SDK (no registry serves it):
// environment checks.
package android.taobao.windvane.util;

import java.util.Locale;

public class EnvUtil {
    public static boolean isCN() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
