/*
 * Static, volatile fields that tie the setup together: SdkSetupTask stores the options and context
 * here, setup steps record the package and the class loader, and other classes read them back.
 * getCoreClassLoader returns null until loadDex has run.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.UCLoader;
import com.uc.webview.export.internal.interfaces.IWaStat;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/** What the setup knows of the app and of the loaded core: context, options, paths, package, loader. */
public final class AppContextHolder {
    public enum Stage { INIT_START, INIT_MULTI_CRASHED }

    public static volatile Context context;
    public static volatile String compressedCorePath;
    public static volatile String decompressRootPath;
    public static volatile boolean isUCCore;
    public static volatile boolean hardwareAccelerationSupported = true;
    /** The setup options the caller gave (the setup task's params). */
    public static volatile ConcurrentHashMap options;
    /** The package of the core that was set up last. */
    public static volatile BasePackageInfo packageInfo;
    private static volatile UCLoader coreClassLoader;

    /** Init start keeps the app's context; a crash report sends its error code to the stats. */
    public static void onStage(Stage stage, Object value) {
        if (stage == Stage.INIT_START && value instanceof Context) {
            // The application context outlives any activity, so it is kept instead; the given
            // context is the fallback when that is null.
            context = ((Context) value).getApplicationContext() != null ? ((Context) value).getApplicationContext() : (Context) value;
        } else if (value instanceof UCSetupException) {
            // The stat key is the lowercased stage name, e.g. INIT_MULTI_CRASHED reports
            // "sdk_init_multi_crashed"; values of other types are ignored.
            IWaStat.WaStat.reportStatWithValue(((UCSetupException) value).errCode(), "sdk_" + stage.name().toLowerCase(), ((UCSetupException) value).getMessage());
        }
    }

    /** The app is ready once a core package has been set up in this process. */
    public static boolean isAppReady() {
        // finalizeSetup sets packageInfo, so this becomes true only after a core was applied.
        return packageInfo != null;
    }

    public static UCLoader loadDex(String dexPath, String odexPath, String libPath) {
        // Each call replaces the previous loader. The optimized directory is odexPath's parent,
        // e.g. "/d/odexs/core.odex" gives "/d/odexs", and the parent loader is the one that loaded
        // this class.
        coreClassLoader = new UCLoader(dexPath, new File(odexPath).getParent(), libPath, AppContextHolder.class.getClassLoader());
        return coreClassLoader;
    }

    public static ClassLoader getCoreClassLoader() {
        return coreClassLoader;
    }
}
