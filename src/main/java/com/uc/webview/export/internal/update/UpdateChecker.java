/*
 * Sets downloadDir only when the context, the options and a non-empty ucmUpdUrl are all present;
 * otherwise any earlier value stays unchanged.
 */
package com.uc.webview.export.internal.update;

import android.content.Context;

import com.uc.webview.export.internal.setup.AppContextHolder;
import com.uc.webview.export.internal.utility.FileChecker;

import java.util.Map;

/** Whether a kernel update is configured ("ucmUpdUrl"), and the directory its download goes to. */
public final class UpdateChecker {
    /** The update download directory, ending in '/', or null when no update is under way. */
    public static volatile String downloadDir;

    public static void check(Context context) {
        Map options = AppContextHolder.options;
        if (context != null && options != null && FileChecker.isValid((String) options.get("ucmUpdUrl"))) {
            // Context.getDir creates the ucmupdate directory if needed, and the trailing slash
            // lets callers append file names directly.
            downloadDir = FileChecker.getDir(context, "ucmupdate").getAbsolutePath() + "/";
        }
    }

    public static void reset(String dir) {
        // Accepts null, which marks that no update is under way.
        downloadDir = dir;
    }
}
