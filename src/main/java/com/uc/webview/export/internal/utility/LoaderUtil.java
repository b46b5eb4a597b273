/*
 * Gives the versions tied to a kernel loader: the core's, read from files next to its code, and
 * the SDK's, taken from this build.
 */
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.Build;
import com.uc.webview.export.cyclone.UCLoader;

import java.io.File;

/** The versions a kernel loader carries: the core's from its directory, the SDK's from this shell. */
public final class LoaderUtil {
    public static String getCoreVersion(UCLoader loader) {
        // Only the first dex path entry counts: for "d/a.dex:d/b.dex" the version is read from
        // directory d.
        return FileChecker.readVersion(new File(loader.dexPath.split(File.pathSeparator)[0]).getParentFile());
    }

    public static String getSdkVersion(UCLoader loader) {
        return Build.Version.NAME;
    }
}
