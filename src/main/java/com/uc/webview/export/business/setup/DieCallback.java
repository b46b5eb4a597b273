/*
 * Handles a DecompressTask's die event: logs the result, reports the task's decompress flags as
 * the "bs_dec_od" stat, may deactivate the stat session and schedule an upload, then ends the
 * sub-task with the result.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.uc.wa.WaStatSession;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;

final class DieCallback implements ValueCallback {
    public final DecompressTask task;

    public DieCallback(DecompressTask task) {
        this.task = task;
    }

    public final void onReceiveValue(Object value) {
        SetupResult setupResult = (SetupResult) value;
        int state = DecompressTask.state;
        Log.logError("p", "die " + setupResult);
        DecompressTask decompressTask = task;
        IWaStat.WaStat.reportStatWithValue(1, "bs_dec_od", Long.toString(decompressTask.decompressFlags.value));
        if (FileChecker.shouldReport()) {
            // getInstance may return null, so the session is deactivated only when one exists; the
            // upload is scheduled either way.
            if (WaStatSession.getInstance() != null) {
                WaStatSession.getInstance().setActive(false);
            }
            IWaStat.WaStat.scheduleUpload();
        }
        // Ending the sub-task comes after the stats are reported.
        DecompressTask.onSubTaskEnd(decompressTask, setupResult);
    }
}
