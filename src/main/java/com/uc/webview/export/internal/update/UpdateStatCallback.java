/*
 * Update-lifecycle callback that records progress in SDKFactory. At start, download, verify,
 * prepare, install and result it ORs a distinct bit into the shared statusFlags mask or writes a
 * stat key. On a failure it also stores the hash code of the error's class name in verifyStat.
 * Most overrides still delegate to the Adapter superclass, so its behaviour runs after the
 * bookkeeping.
 */
package com.uc.webview.export.internal.update;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.cyclone.update.UpdateService;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.utility.FileChecker;

import java.io.File;

final class UpdateStatCallback extends UpdateCallbacks.Adapter {
    @Override
    public final void onStart() {
        SDKFactory.statusFlags = SDKFactory.statusFlags | 16384;
    }

    @Override
    public final void onResult(UpdateService service, Throwable t) {
        SDKFactory.statusFlags = SDKFactory.statusFlags | 1024;
        if (t != null) {
            // A failed result leaves bit 2048 unset, so 1024 alone marks "finished" and 1024|2048
            // marks "finished without error".
            SDKFactory.verifyStat.put("sdk_ecur1", t.getClass().getName().hashCode());
        } else {
            SDKFactory.statusFlags = SDKFactory.statusFlags | 2048;
        }
    }

    @Override
    public final void onDownloadStart(UpdateService service) {
        UpdateCallbacks.Adapter.stat("sdk_vdls", null);
        // The checker's state is reset before the Adapter's own download-start handling runs.
        UpdateChecker.reset(null);
        super.onDownloadStart(service);
    }

    @Override
    public final void onDownloadError(UpdateService service) {
        Throwable err = service.getError();
        if (err != null) {
            SDKFactory.verifyStat.put("sdk_ecdl1", err.getClass().getName().hashCode());
        }
        super.onDownloadError(service);
    }

    @Override
    public final void onDownloadDone(UpdateService service) {
        UpdateCallbacks.Adapter.stat("sdk_vdl", null);
        long flag = 32768;
        SDKFactory.statusFlags = SDKFactory.statusFlags | flag;
    }

    @Override
    public final void onVerify(UpdateService service) {
        UpdateCallbacks.Adapter.stat("sdk_vz", null);
        SDKFactory.statusFlags = SDKFactory.statusFlags | 8192;
        try {
            super.onVerify(service);
        } catch (Throwable th) {
            SDKFactory.verifyStat.put("sdk_ecuz1", th.getClass().getName().hashCode());
            // The failure is recorded, then rethrown unchanged, so callers still see the verify
            // error and the "sdk_vzs" success stat is only written when verification completes.
            throw th;
        }
        UpdateCallbacks.Adapter.stat("sdk_vzs", null);
    }

    @Override
    public final void cleanupAfterDelay(UpdateService service) {
        super.cleanupAfterDelay(service);
        try {
            // Waits 10 seconds on the calling thread after the Adapter's cleanup before checking
            // the directory.
            Thread.sleep(10000L);
            File dir = service.getUpdateDir();
            // Only acts when UpdateChecker.downloadDir does not exist and equals this service's
            // directory path plus a trailing slash, e.g. "/a/upd" matches "/a/upd/".
            if (dir != null && !FileChecker.exists(UpdateChecker.downloadDir) && (dir.getAbsolutePath() + "/").equals(UpdateChecker.downloadDir)) {
                UCCyclone.deleteRecursively(null, true, dir);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onInstall(UpdateService service) {
        SDKFactory.statusFlags = SDKFactory.statusFlags | 65536;
        super.onInstall(service);
    }

    @Override
    public final void onPrepare(UpdateService service) {
        SDKFactory.statusFlags = SDKFactory.statusFlags | 4096;
        super.onPrepare(service);
    }

    @Override
    public final ValueCallback getCallback() {
        // Returning null means this callback supplies no ValueCallback.
        return null;
    }
}
