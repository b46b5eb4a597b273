/*
 * Checks the external-storage write permission for an activity, then either runs the caller's
 * callback right away or starts the system permission request. When the request is started, the
 * result arrives in the activity's onRequestPermissionsResult, where checkPermissionGranted can
 * test the returned grant codes.
 */
package com.cydevex.popcorn.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 检查是否有相关权限
     *
     * @param activity
     * @param rermissionRequestIml
     */
    public static void checkPermission(Activity activity, RermissionRequestIml rermissionRequestIml, int position) {
        if (activity == null) {
            return;
        }
        //todo 使用请根据需要更改相关权限组   仅演示sd卡 得
        String[] packages = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

        // Stays 0 if the package lookup fails, and that skips both the callback and the request.
        int targetVersion = 0;
        try {
            targetVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For a target below M nothing happens, so the callback never runs.
        if (targetVersion >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(activity, packages)) {
                rermissionRequestIml.requestPermissionListener();
            } else {
                // 如果在任何时候申请权限，要在activity的onRequestPermissionsResult方法中进行回调
                ActivityCompat.requestPermissions(activity, packages, position);
            }
        }
    }

    /**
     * 检测是否 sd 相关权限
     *
     * @param context
     * @param permissions
     * @return
     */
    private static boolean checkPermissionAllGranted(Activity context, String[] permissions) {
        if (context == null) {
            return false;
        }
        // 需要进行动态权限请求"android.Manifest.permission.WRITE_EXTERNAL_STORAGE"个权限没有授权成功
        boolean isAllGranted = true;
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    public static boolean checkPermissionGranted(@NonNull int[] grantResults) {
        boolean flag = true;
        // An empty result array counts as granted.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                // 有一个权限没有被授权
                flag = false;
                break;
            }
        }
        return flag;
    }
}
