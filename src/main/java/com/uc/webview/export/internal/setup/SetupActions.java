/*
 * Static checks that the setup steps call on one kernel package, each throwing UCSetupException
 * with its own code when the package fails: file and version checks, an age limit, an exclusion
 * list, and at the end loading the web view class and publishing the package as the running core.
 * applyCore must run before finalizeSetup, which copies SDKFactory's web kit and core type into
 * the running info. excludeFlag is shared state set by setExcludes and consumed by excludeCheck.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.UCLoader;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/** The checks and actions of the setup steps on one kernel package. */
public final class SetupActions {
    /** Set when the loaded core's or SDK's version is in its exclusion list. */
    public static volatile Boolean excludeFlag;

    private static boolean hasSo(BasePackageInfo config) {
        // The library is looked up in the package's native directory, not its main path.
        return new File(config.dirName, "libwebviewuc.so").isFile();
    }

    private static boolean isVersion(String ver) {
        // Digits separated by single dots: "1.2.3" passes, while "1.", "v1" and an empty string
        // fail.
        return ver != null && ver.matches("\\d+(\\.\\d+)*");
    }

    /** The package's files (core.jar, libwebviewuc.so, assets) and its version are all there. */
    public static boolean verify(Context context, BasePackageInfo config, Map params) {
        boolean ok = new File(config.path, "core.jar").isFile() && hasSo(config) && new File(config.path, "assets").isDirectory() && isVersion(config.ver);
        Log.logWarn("SetupActions", "verify " + config.path + ": " + ok);
        return ok;
    }

    public static void apply(BasePackageInfo config, Map params, boolean verified, boolean force) {
        // force lets a package that failed verify still be applied; without it the failure is
        // error 3007.
        if (!verified && !force) {
            throw new UCSetupException(3007, "kernel files or version check failed in " + config.path);
        }
        // The version is cached under "core_ver" only when the package is accepted.
        MemoryCache.getInstance().put(config.ver, "core_ver");
    }

    /** Older than the "min_core_ver" option, when one is set. */
    public static boolean checkOldKernel(Context context, BasePackageInfo config, Map params) {
        String min = (String) params.get("min_core_ver");
        // An unset minimum never marks a package old; with ver "1.2" and min "1.10" it is old,
        // because parts compare as numbers.
        return !FileChecker.isEmpty(min) && compareVersion(config.ver, min) < 0;
    }

    public static void updateOldKernel(BasePackageInfo config, Map params, boolean oldKernel, boolean report) {
        if (oldKernel) {
            if (report) {
                IWaStat.WaStat.reportEvent("sdk_old_krl", config.ver);
            }
            // An old package always fails; report only decides whether the event is also sent.
            throw new UCSetupException(3010, "kernel " + config.ver + " is older than " + params.get("min_core_ver"));
        }
    }

    /** The package has a version, and it is the "ucm_ver" option when one is set. */
    public static void checkVersion(BasePackageInfo config, Context context, ClassLoader loader, Map params) {
        String want = (String) params.get("ucm_ver");
        // Without a "ucm_ver" option any well-formed version passes; with one, the strings must
        // match exactly, so "1.0" differs from "1.0.0".
        if (!isVersion(config.ver) || (!FileChecker.isEmpty(want) && !want.equals(config.ver))) {
            throw new UCSetupException(3011, "kernel version " + config.ver + " does not match " + want);
        }
    }

    public static void checkSo(BasePackageInfo config, Context context, ClassLoader loader, Integer verifyPolicy) {
        if (!hasSo(config)) {
            throw new UCSetupException(3012, "libwebviewuc.so missing in " + config.dirName);
        }
    }

    public static void checkPak(BasePackageInfo config, Context context, ClassLoader loader, Integer verifyPolicy) {
        // Only .pak files directly in assets count; a missing assets folder gives null and fails
        // the same way as an empty one.
        File[] paks = new File(config.path, "assets").listFiles((dir, name) -> name.endsWith(".pak"));
        if (paks == null || paks.length == 0) {
            throw new UCSetupException(3013, "no pak resources in " + config.path);
        }
    }

    /** Marks the version excluded when the comma-separated list names it. */
    public static void setExcludes(String excludes, String version) {
        // Entries are compared as split, without trimming, so "1.0, 2.0" does not name "2.0"; the
        // flag is set only here, never cleared here.
        if (!FileChecker.isEmpty(excludes) && version != null && Arrays.asList(excludes.split(",")).contains(version)) {
            excludeFlag = Boolean.TRUE;
        }
    }

    public static void excludeCheck(BasePackageInfo config, Context context, UCLoader loader, Map params) {
        Boolean excluded = excludeFlag;
        // Reading clears the flag, so one setExcludes match fails one check only.
        excludeFlag = null;
        if (Boolean.TRUE.equals(excluded)) {
            throw new UCSetupException(3014, "kernel " + config.ver + " is excluded");
        }
    }

    /** Loads the core's web view class through the package's loader and takes its core type. */
    public static void applyCore(BasePackageInfo config, Context context, UCLoader loader, int verifyPolicy) {
        try {
            Class webView = loader.loadClass("com.uc.webview.export.WebView");
            SDKFactory.setCoreType((Integer) webView.getMethod("getCoreType").invoke(null));
            SDKFactory.coreLoader = loader;
            // Written last because SDKFactory.isCoreReady tests it.
            SDKFactory.webViewClass = webView;
        } catch (ReflectiveOperationException e) {
            throw new UCSetupException(3015, e);
        }
    }

    /** The applied package becomes the running core. */
    public static void finalizeSetup(BasePackageInfo config, Context context, UCLoader loader, int verifyPolicy) {
        AppContextHolder.packageInfo = config;
        // verifyPolicy is passed on only as whether it is non-zero; web kit and core type are read
        // as they stand at this moment.
        UCSetupTask.runningInfo = new UCMRunningInfo(context, config, false, SDKFactory.webKit, SDKFactory.coreType, verifyPolicy != 0, 0);
    }

    static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        // Missing parts count as 0: "1.2" equals "1.2.0", and "1.2" is below "1.10" since 2 < 10.
        // A null a compares as all zeros, and a part that is not a number makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
