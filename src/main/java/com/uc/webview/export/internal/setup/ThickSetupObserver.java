/*
 * Receives each step result or failure for a thick setup sub-task. A UCSetupException is rethrown.
 * A successful-looking CHECK_OLD_KERNEL result (status 2) calls the sub-task's onPrepare, which
 * queues its policy-driven verification steps.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.Log;

final class ThickSetupObserver implements ValueCallback<Object> {

    public final ThickSetupTask.ThickSetupSubTask task;

    public ThickSetupObserver(ThickSetupTask.ThickSetupSubTask task) {
        this.task = task;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Log.logError("ThickSetupTask", "task observer : " + value);
        if (value instanceof UCSetupException) {
            // Rethrown so the failure leaves onReceiveValue instead of stopping at the log line
            // above.
            throw (UCSetupException) value;
        }
        if (value instanceof SetupStep.StepResult) {
            SetupStep.StepResult result = (SetupStep.StepResult) value;
            // Results with any other status, or of any other step type, are only logged.
            if (result.status == 2) {
                if (SetupStep.StepType.CHECK_OLD_KERNEL.equals(result.type)) {
                    task.onPrepare();
                }
            }
        }
    }
}
