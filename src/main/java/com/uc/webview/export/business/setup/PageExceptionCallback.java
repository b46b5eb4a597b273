/*
 * Handles a DecompressTask's exception event by logging the result, marking the EXCEPTION stage in
 * the task's decompress flags, and ending the sub-task with that result.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.Log;

final class PageExceptionCallback implements ValueCallback {
    public final DecompressTask task;

    public PageExceptionCallback(DecompressTask task) {
        this.task = task;
    }

    public final void onReceiveValue(Object value) {
        SetupResult setupResult = (SetupResult) value;
        int state = DecompressTask.state;
        Log.logError("p", "exception " + setupResult);
        DecompressTask decompressTask = task;
        // Marking comes before ending the sub-task, so the stage is already set when the end step
        // runs.
        decompressTask.decompressFlags.add(StatFlags.DecompressStage.EXCEPTION);
        DecompressTask.onSubTaskEnd(decompressTask, setupResult);
    }
}
