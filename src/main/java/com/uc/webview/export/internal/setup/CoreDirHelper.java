/*
 * Walks the unpacking root two levels deep, one folder per archive holding version folders, and
 * deletes every version folder UCCyclone does not mark finished plus every sibling of the running
 * core's folder.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/** Removes stale kernel directories: unfinished unpackings and other versions of the running core. */
public final class CoreDirHelper {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void cleanupCoreDir(Context context) {
        // Set before any work, so it is true even when the root has nothing to clean.
        initialized.set(true);
        BasePackageInfo running = AppContextHolder.packageInfo;
        File current = running == null ? null : new File(running.path);
        File[] archives = FileChecker.getDir(context, "decompresses2").listFiles();
        // listFiles gives null when the root is missing or not a directory, which ends the
        // cleanup.
        if (archives == null) {
            return;
        }
        for (File archive : archives) {
            File[] versions = archive.listFiles();
            if (versions == null) {
                continue;
            }
            for (File version : versions) {
                // Example: a running path .../core_x/v2 removes .../core_x/v1 even when finished,
                // while a finished .../other_y/v1 stays. File.equals compares path strings, so
                // both sides must use the same path form.
                boolean otherOfRunning = current != null && archive.equals(current.getParentFile()) && !version.equals(current);
                if (!UCCyclone.isDecompressed(version) || otherOfRunning) {
                    Log.logWarn("CoreDirHelper", "remove " + version);
                    UCCyclone.deleteRecursively(version, true, null);
                }
            }
        }
    }
}
