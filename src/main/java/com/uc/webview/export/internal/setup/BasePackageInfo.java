/*
 * A data holder: the constructor fixes where a kernel package lies and its identifying values,
 * while the setup later fills the loader, library directory and pending fields.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.util.Pair;

import com.uc.webview.export.cyclone.UCLoader;

/** Where a kernel package lies and the hashes and version it must match. */
public class BasePackageInfo {
    public final Context context;
    /**
     * The package directory; SetupActions looks here for core.jar and the assets folder.
     */
    public final String path;
    public final String apkHash;
    public final String dexHash;
    public final String clsName;
    public final String ucssHash;
    /**
     * The version string SetupActions checks: digits separated by dots, such as "1.2.3".
     */
    public final String ver;
    public final String out;
    public final boolean ext;
    public final boolean xbin;
    /** (dex path, odex path) of the kernel's loader. */
    public Pair loaderInfo;
    /** (host file, core directory). */
    public Pair hostInfo;
    /** The native library directory. */
    public String dirName;
    public UCLoader loader;
    /** A (key, value) setting that waits for the core to be ready. */
    public Pair pendingSetting;

    public BasePackageInfo(Context context, String path, String apkHash, String dexHash, String clsName, String ucssHash, String ver, String out, boolean ext, boolean xbin) {
        this.context = context;
        this.path = path;
        this.apkHash = apkHash;
        this.dexHash = dexHash;
        this.clsName = clsName;
        this.ucssHash = ucssHash;
        this.ver = ver;
        this.out = out;
        this.ext = ext;
        this.xbin = xbin;
    }
}
