/*
 * Opens the jar once and maps any IO failure to a setup error.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.io.IOException;
import java.util.jar.JarFile;

/** Checks a kernel jar before this process loads it: it must be a readable, whole archive. */
public final class ProcessHelper {
    public static void initProcess(Context context, int verifyPolicy, String path) {
        // Opening reads the archive's central directory, so a missing, truncated or non-zip file
        // throws here and becomes error 4001.
        try (JarFile jar = new JarFile(path)) {
            jar.size();
        } catch (IOException e) {
            throw new UCSetupException(4001, "kernel jar " + path + " is not valid: " + e.getMessage());
        }
    }
}
