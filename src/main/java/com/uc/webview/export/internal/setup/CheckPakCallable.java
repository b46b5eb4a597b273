/*
 * Wraps the pak-resource check for a thick setup sub-task as a Callable so it can be queued as a
 * setup step. It passes the class loader that loaded BasePackageInfo and forwards verifyPolicy
 * unchanged.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

final class CheckPakCallable implements Callable<Object> {

    public final ThickSetupTask.ThickSetupSubTask task;
    public final Context context;
    public final Integer verifyPolicy;

    public CheckPakCallable(ThickSetupTask.ThickSetupSubTask task, Context context, Integer verifyPolicy) {
        this.task = task;
        this.context = context;
        this.verifyPolicy = verifyPolicy;
    }

    @Override
    public final Object call() {
        SetupActions.checkPak(task.config, context, BasePackageInfo.class.getClassLoader(), verifyPolicy);
        // The 0 only marks completion; any effect of the check comes from SetupActions.checkPak
        // itself.
        return 0;
    }
}
