/*
 * Reads the app's own version name from the package manager, giving "" when the lookup throws.
 */
package com.efs.sdk.base.core.util;

import android.content.Context;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.error("WPK.Pkg", "get version name error", e);
            return "";
        }
    }
}
