/*
 * Reads the screen metrics and the status bar height once, in the static initializer, into static
 * fields that callers read directly.
 */
package com.taobao.monitor.terminator.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, and the top of the app's windows on it (the status bar's height).
 */
public final class ViewUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static int windowOffsetY;

    static {
        // The values come from the system resources and are read once, when the class loads; if
        // the display changes later, these fields keep their old values.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimen was not found, so the offset is 0.
        windowOffsetY = id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
    }

    private ViewUtils() {
    }
}
