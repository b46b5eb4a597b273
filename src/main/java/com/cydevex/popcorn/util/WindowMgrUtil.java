/*
 * Adds, moves and removes floating views in app-wide overlay windows through one cached
 * WindowManager. Each show method builds its own WindowManager.LayoutParams, using
 * TYPE_APPLICATION_OVERLAY on Android O and later and an older system window type before that. It
 * then calls ensureInstance so the static manager exists before addView. updateOverlay and
 * closeOverlay also call ensureInstance, while removeOverlay uses whatever manager an earlier call
 * cached. showPopcorn alone checks the draw-over-apps permission first and opens the system
 * settings page when it is missing.
 */
package com.cydevex.popcorn.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowMgrUtil {

    /**
     * Set once by ensureInstance and reused for every later add, update and remove.
     */
    private static WindowManager sWindowManager;

    public static boolean checkFloatWindowPermission(Context context) {
        // Settings.canDrawOverlays needs API 23 or later.
        return Settings.canDrawOverlays(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOps(Context context) {
        try {
            // Reaches checkOp(int, int, String) on the app-ops service by reflection; any failure,
            // such as a missing method or a non-integer result, lands in the catch and returns
            // false.
            Object appOpsService = context.getSystemService("appops");
            if (appOpsService == null) {
                return false;
            }
            Class appOpsClass = appOpsService.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            // 24: OP_SYSTEM_ALERT_WINDOW
            Object[] args = new Object[3];
            args[0] = 24;
            // Checks the calling uid for this package, and only MODE_ALLOWED counts as granted.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(appOpsService, args)).intValue();
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }


    /**
     * 添加全局显示悬浮view
     */
    public static void showOverlay(Context context, View view) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // Not focusable and not touch-modal, so key input and touches outside the view still reach
        // the app below.
        mParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Top-left gravity with y and height both set to the status bar height gives a full-width
        // band just under the status bar; for a 72 px bar it spans y 72 to 144.
        mParams.y = DensityUtil.getStatusBarHeight(context);
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = DensityUtil.getStatusBarHeight(context);
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        ensureInstance(context);
        sWindowManager.addView(view, mParams);
    }

    /**
     * 添加全局显示悬浮view
     */
    public static void showStatusBarOverlay(Context context, View view) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // Same parameters as showOverlay, so this view gets the same band below the status bar.
        mParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.y = DensityUtil.getStatusBarHeight(context);
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = DensityUtil.getStatusBarHeight(context);
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        ensureInstance(context);
        sWindowManager.addView(view, mParams);
    }

    public static void showMenuOverlay(Context context, View view) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Only hardware acceleration is set, so this full-screen window takes focus and all
        // touches until it is removed.
        mParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ensureInstance(context);
        sWindowManager.addView(view, mParams);
    }

    public static void removeOverlay(View view) {
        try {
            // Removing a view that is not attached to this manager throws, which is caught and
            // logged.
            sWindowManager.removeView(view);
        } catch (Exception e) {
            Log.e("WindowMgrUtil", e.getMessage());
        }
    }

    public static void closeOverlay(Context context, View view) {
        // Resolves the manager first, so this works even when no view has been shown through this
        // class yet.
        ensureInstance(context);
        try {
            sWindowManager.removeView(view);
        } catch (Exception e) {
            Log.e("WindowMgrUtil", e.getMessage());
        }
    }

    /**
     * 添加全局显示悬浮view
     */
    public static void showChartOverlay(Context context, View view) {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_TOUCHABLE lets every touch fall through to the windows below, so the chart is
        // display-only.
        mParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.format = PixelFormat.TRANSLUCENT;
        // Starts two status bar heights from the top, e.g. 144 px for a 72 px bar, and is 150 dp
        // tall after dip2px converts that to pixels.
        mParams.y = DensityUtil.getStatusBarHeight(context)*2;

        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = DensityUtil.dip2px(context, 150);
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        ensureInstance(context);
        sWindowManager.addView(view, mParams);

    }

    public static void updateOverlay(Context context, View view, int leftX, int topY) {

        if (view != null) {
            // The cast holds for views added through a WindowManager, as the show methods do; x
            // and y are offsets from the gravity the view was added with.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            params.x = leftX;
            params.y = topY;
            ensureInstance(context);
            sWindowManager.updateViewLayout(view, params);
        }
    }

    /**
     * 添加全局显示悬浮view
     */
    public static void showPopcorn(Context context, View view) {
        // Without permission the settings page opens and the overlay is not added; the caller
        // may call again once the user has granted it.
        if(!checkFloatWindowPermission(context)){
            applyCommonPermission(context);
            return;
        }

        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_WATCH_OUTSIDE_TOUCH delivers an outside event when the user touches elsewhere,
        // while other windows still get those touches.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = 0;
        // The view wraps its content and starts at the left edge one third down the screen, e.g. y
        // 800 on a 2400 px tall screen; updateOverlay moves it later.
        mParams.y = DensityUtil.getScreenHeight() / 3;
        ensureInstance(context);
        sWindowManager.addView(view, mParams);

    }

    private static void applyCommonPermission(Context context){
        Intent intent = null;  //调到权限设置页面
        String targetAction = "ACTION_MANAGE_OVERLAY_PERMISSION";
        try {
            Class clazz = Settings.class;
            // Looks up the ACTION_MANAGE_OVERLAY_PERMISSION constant on Settings by reflection; if
            // it is absent or the activity cannot start, the catch shows a toast asking the user
            // to grant the permission manually.
            Field field = clazz.getDeclaredField(targetAction);
            intent = new Intent(field.get(null).toString());
            // NEW_TASK is needed because the context may not be an Activity; the package: URI
            // opens the settings entry for this app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            PopUtil.toast("进入设置页面失败，请手动设置");
        }
    }





    private static void ensureInstance(Context context) {
        // Once a manager is cached, later contexts are ignored, so the first caller's context
        // decides which WindowManager every overlay uses.
        if (sWindowManager == null) {
            sWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }
}
