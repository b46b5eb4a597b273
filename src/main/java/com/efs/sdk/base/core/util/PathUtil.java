/*
 * Resolves the SDK directory; because dirName is a mutable static, changing it moves every path
 * derived from getRootDir.
 */
package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

public final class PathUtil {
    public static String dirName = "efs";

    private PathUtil() {
    }

    /** The SDK's directory under the app's files dir (created if missing). */
    public static File getRootDir(Context context) {
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        return dir;
    }
}
