/*
 * Converts dp to pixels with the context's density, and reads the screen and status-bar sizes.
 */
package com.cydevex.popcorn.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, and
        // adding 0.5 gives 28.
        return (int) (dpValue * getDisplayMetrics(context).density + 0.5f);
    }

    /** The status bar's height in pixels from the system dimension, 0 when there is none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight() {
        // Uses the system resources, so no context is needed; the metrics are those of the system,
        // not of a given context.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
