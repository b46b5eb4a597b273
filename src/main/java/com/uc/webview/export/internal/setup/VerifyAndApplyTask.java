/*
 * Runs SetupActions.verify on the package with the sub task's params, then calls
 * SetupActions.apply with that result and false, so apply runs whether verify returned true or
 * false; returns 0.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

final class VerifyAndApplyTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public VerifyAndApplyTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean verify = SetupActions.verify(AppContextHolder.context, this.params.config, this.params.task.params);
        ThinSetupTask.ThinSetupSubTask thinSetupSubTask = this.params;
        SetupActions.apply(thinSetupSubTask.config, thinSetupSubTask.task.params, verify, false);
        return 0;
    }
}
