/*
 * Locates the shared core as ucshare/decompress beside the app's external files directory, reports
 * it only when core.jar is present, and can delete it.
 */
package com.uc.webview.export.internal.utility;

import android.content.Context;

import com.uc.webview.export.cyclone.UCCyclone;

import java.io.File;

/** The shared core on external storage: the directory another app unpacked it into. */
public final class CoreFileUtil {
    private static File sdCoreDecDir(Context context) {
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the parent of
        // that files directory is the app's external data directory.
        return external == null ? null : new File(external.getParentFile(), "ucshare/decompress");
    }

    /** The unpacked shared core directory, or null when there is none. */
    public static String getSdCoreDecFilePath(Context context) {
        File dir = sdCoreDecDir(context);
        // Requires core.jar as a regular file, the same test FileChecker.packageOf applies.
        return dir != null && new File(dir, "core.jar").isFile() ? dir.getAbsolutePath() : null;
    }

    public static void clearSdCoreDecFile(Context context) {
        File dir = sdCoreDecDir(context);
        if (dir != null) {
            UCCyclone.deleteRecursively(dir, true, null);
        }
    }
}
