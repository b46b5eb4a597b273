/*
 * Converts dp to pixels with the density of the system display.
 */
package com.taobao.monitor.terminator.utils;

import android.content.res.Resources;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
