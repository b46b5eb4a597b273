/*
 * Pairs a shared core file with its flag file; code outside this package builds it only through
 * the Factory.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.io.File;

/** The shared core file a setup copied from, and its flag file, to remove once copied. */
public final class SetupFileCleaner {
    public final File sharedFile;
    public final File sharedFlagFile;

    SetupFileCleaner(File sharedFile) {
        this.sharedFile = sharedFile;
        // The flag path appends ".flag", e.g. "/x/core.zip" gives "/x/core.zip.flag".
        this.sharedFlagFile = new File(sharedFile.getPath() + ".flag");
    }

    public static final class Factory {
        public static SetupFileCleaner create(UCSubSetupTask task, Context context, String target) {
            // The task and context are not used; only the target path matters.
            return new SetupFileCleaner(new File(target));
        }
    }
}
