/*
 * Deletes the update service's update directory recursively when run, skipping the deletion when
 * the service reports no directory.
 */
package com.uc.webview.export.internal.update;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.cyclone.update.UpdateService;

import java.io.File;

final class FileCleanupTask implements Runnable {
    public final UpdateService service;

    public FileCleanupTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            File dir = this.service.getUpdateDir();
            if (dir != null) {
                UCCyclone.deleteRecursively(dir, true, null);
            }
        } catch (Throwable th) {
        }
    }
}
