/*
 * Provides device and package facts: a static utdid lookup through UTDevice, and a lazily built
 * singleton that stores the app's versionName read from PackageManager at construction. Both
 * depend on the ABContext context being set.
 */
package com.alibaba.ut.abtest.internal.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.ut.abtest.internal.ABContext;
import com.ut.device.UTDevice;

public final class SystemInformation {
    /**
     * Independent of the singleton; it asks UTDevice for a fresh value on every call.
     */
    public static String getUtdid() {
        return UTDevice.getUtdid(ABContext.getInstance().getContext());
    }

    public static SystemInformation instance;

    /**
     * Null when the package lookup failed or the package declares no versionName.
     */
    public final String versionName;

    /**
     * Looks up this app's own package with flags 0, which is enough to read versionName.
     */
    public SystemInformation() {
        PackageManager packageManager = ABContext.getInstance().getContext().getPackageManager();
        String versionName = null;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ABContext.getInstance().getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logWarn("SystemInformation", "System information constructed with a context that apparently doesn't exist.");
        }

        this.versionName = versionName;
    }

    /**
     * Double-checked creation, so the lock is taken only until the first instance exists; later
     * calls return the same object.
     */
    public static SystemInformation getInstance() {
        if (instance == null) {
            synchronized (SystemInformation.class) {
                if (instance == null) {
                    instance = new SystemInformation();
                }
            }
        }

        return instance;
    }

}
