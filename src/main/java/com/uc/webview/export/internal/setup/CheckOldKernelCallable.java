/*
 * Runs the old-kernel check for a thick setup sub-task and records its outcome. The boolean from
 * checkOldKernel goes straight into updateOldKernel, along with the sub-task's config and the
 * outer task's params.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

final class CheckOldKernelCallable implements Callable<Object> {

    public final ThickSetupTask.ThickSetupSubTask task;
    public final Context context;

    public CheckOldKernelCallable(ThickSetupTask.ThickSetupSubTask task, Context context, boolean firstSetup) {
        this.task = task;
        this.context = context;
    }

    @Override
    public final Object call() {
        boolean oldKernel = SetupActions.checkOldKernel(context, task.config, task.task.params);
        SetupActions.updateOldKernel(task.config, task.task.params, oldKernel, true);
        // The 0 only marks completion; the result lives in what updateOldKernel recorded.
        return 0;
    }
}
