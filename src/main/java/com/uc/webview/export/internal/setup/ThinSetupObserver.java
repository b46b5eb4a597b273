/*
 * Drives a thin setup's step chain: every step result comes back here, two of them start the next
 * stage, and each value is logged at error level.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.Log;

/**
 * Rethrows a failed step. After the core jar check it prepares the package's steps; once the
 * shell is loaded it sends the exclude check, the core's apply and the finalize steps.
 */
final class ThinSetupObserver implements ValueCallback<Object> {
    public final ThinSetupTask.ThinSetupSubTask task;

    public ThinSetupObserver(ThinSetupTask.ThinSetupSubTask task) {
        this.task = task;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Log.logError("ThinSetupTask", "task observer : " + value);
        // Throwing here skips the branches below. Inside dispatch the throw leaves from the catch
        // block, so the code that sent the step receives the exception.
        if (value instanceof UCSetupException) {
            throw (UCSetupException) value;
        }
        if (value instanceof SetupStep.StepResult && ((SetupStep.StepResult) value).status == 2) {
            SetupStep.StepType type = ((SetupStep.StepResult) value).type;
            if (SetupStep.StepType.VERIFY_CORE_JAR.equals(type)) {
                task.onPrepare();
            } else if (SetupStep.StepType.LOAD_SDK_SHELL.equals(type)) {
                task.sendRequest(SetupStep.StepType.EXCLUDE_CHECK, SetupStep.getInstance().new StepCallback<>(new ExcludeCheckTask(task), this), this);
                task.sendRequest(SetupStep.StepType.APPLY_CORE, SetupStep.getInstance().new StepCallback<>(new ApplyCoreTask(task), this), this);
                task.sendRequest(SetupStep.StepType.FINALIZE, SetupStep.getInstance().new StepCallback<>(new FinalizeTask(task), this), this);
            }
        }
    }
}
