/*
 * Wraps the version check for a thick setup sub-task as a Callable so it can be queued as a setup
 * step. It uses the class loader that loaded BasePackageInfo and the outer task's params.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

final class CheckVersionCallable implements Callable<Object> {
    public final ThickSetupTask.ThickSetupSubTask task;
    public final Context context;

    public CheckVersionCallable(ThickSetupTask.ThickSetupSubTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public final Object call() {
        SetupActions.checkVersion(task.config, context, BasePackageInfo.class.getClassLoader(), task.task.params);
        // The returned 0 carries no result.
        return 0;
    }
}
