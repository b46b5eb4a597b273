/*
 * Converts between dp, sp and pixels and reads screen size, bar heights and orientation. Most
 * methods take their metrics from the WindVane GlobalConfig application context through
 * getApplication and getDisplayMetrics, while dip2px and px2dip use the system Resources. Most
 * methods catch exceptions and return a fallback, usually the input unchanged or 0.
 */
package com.galvemex.android.h5container.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.taobao.windvane.config.GlobalConfig;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class DisplayUtil {

    private static final String TAG = "DisplayUtil";

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 and becomes
        // 28.
        return (int) (dpValue * scale + 0.5F);
    }

    public static float dp2px(float dpValue) {
        try {
            DisplayMetrics metrics = getDisplayMetrics();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
        } catch (Exception e) {
            e.printStackTrace();
            // Without an application context, getDisplayMetrics returns null and applyDimension
            // fails, so the dp value comes back unscaled.
            return dpValue;
        }
    }

    public static int dp2pxInt(float dpValue) {
        try {
            DisplayMetrics metrics = getDisplayMetrics();
            // The cast truncates rather than rounds, so 10 dp at density 2.75 gives 27 here but 28
            // from dip2px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue;
        }
    }

    public static int getActionBarHeight(Context context) {
        if (context == null) {
            // A null context falls back to the application, whose theme then supplies the action
            // bar size.
            context = getApplication();
        }

        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }

    public static Application getApplication() {
        return GlobalConfig.context;
    }

    public static float getDensity() {
        DisplayMetrics matrics = getDisplayMetrics();
        if (matrics != null) {
            return matrics.density;
        }

        return 2;
    }

    public static int getDisplayHeightInPx() {
        try {
            Application application = getApplication();
            Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes the areas used by system bars, so this is the full physical
            // height; 0 signals a failure.
            display.getRealSize(point);
            return point.y;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static @Nullable
    DisplayMetrics getDisplayMetrics() {
        try {
            Application application = getApplication();
            Resources resources = application.getResources();
            DisplayMetrics dMetrics = resources.getDisplayMetrics();
            return dMetrics;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getDisplayWidthInPx() {
        try {
            Application application = getApplication();
            Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            return point.x;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getNavigationBarHeight() {
        Application application = getApplication();
        Resources resources = application.getResources();
        // Reads the platform's dimen resource by name, and 0 means it is absent; this method has
        // no try block, so a missing application context throws.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static float getScreenRatio() {
        int width, height;
        try {
            width = getDisplayWidthInPx();
            height = getDisplayHeightInPx();
            // Height over width, for example 2400 by 1080 gives about 2.22; a width of 0,
            // including a failed size lookup, yields 0 instead of an infinite ratio.
            return width == 0 ? 0 : (float) height / width;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static int getStatusBarHeight() {
        try {
            Application application = getApplication();
            Resources resources = application.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing resource gives 0, but an exception gives 99 pixels, so the two failures
            // return different values.
            return 99;
        }
    }

    public static boolean isLandScreen() {
        // Reads the application's current configuration, not an activity's, and has no exception
        // handling.
        return getApplication().getResources().getConfiguration().orientation == 2;
    }

    public static int px2dip(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to nearest like dip2px: 28 px at density 2.75 is about 10.18 and becomes 10.
        return (int) (pxValue / scale + 0.5F);
    }

    public static float px2dp(int px) {
        try {
            DisplayMetrics metrics = getDisplayMetrics();
            // Null metrics or a zero density return the pixel count unchanged rather than dividing
            // by zero.
            if (metrics != null && metrics.density != 0) {
                return px / metrics.density;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return px;
        }

        return px;
    }

    public static float sp2px(float spValue) {
        try {
            DisplayMetrics metrics = getDisplayMetrics();
            // applyDimension with SP also applies the user's font scale, so the result can exceed
            // the dp conversion of the same value.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
        } catch (Exception e) {
            e.printStackTrace();
            return spValue;
        }
    }

    public static int sp2pxInt(float spValue) {
        try {
            DisplayMetrics metrics = getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) spValue;
        }
    }

}
