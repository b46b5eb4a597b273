/*
 * Groups the hook points of an update download in Adapter, whose stages are empty apart from a
 * stat helper, cleanup after a failed download and a check that the download exists.
 */
package com.uc.webview.export.internal.update;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.update.UpdateService;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.utility.ExecutorHolder;

/** The stages of a kernel update download. */
public final class UpdateCallbacks {
    /** Does each stage's own work; subclasses add theirs around it. */
    public static class Adapter {
        public static void stat(String key, String label) {
            IWaStat.WaStat.reportEvent(key, label);
        }

        public void onStart() {
        }

        public void onResult(UpdateService service, Throwable t) {
        }

        public void onDownloadStart(UpdateService service) {
        }

        /** A failed download leaves nothing behind. */
        public void onDownloadError(UpdateService service) {
            // The cleanup runs later on the setup pool, queued behind any setup step, and this
            // method returns without waiting for it.
            ExecutorHolder.getExecutor().execute(new FileCleanupTask(service));
        }

        public void onDownloadDone(UpdateService service) {
        }

        /** The downloaded update must be there. */
        public void onVerify(UpdateService service) {
            // A null or missing update directory throws UCSetupException with code 3020, which
            // stops whatever called onVerify.
            if (service.getUpdateDir() == null || !service.getUpdateDir().exists()) {
                throw new UCSetupException(3020, "update download missing");
            }
        }

        public void cleanupAfterDelay(UpdateService service) {
        }

        public void onInstall(UpdateService service) {
        }

        public void onPrepare(UpdateService service) {
        }

        public ValueCallback getCallback() {
            // Null means no callback by default; subclasses return their own.
            return null;
        }
    }
}
