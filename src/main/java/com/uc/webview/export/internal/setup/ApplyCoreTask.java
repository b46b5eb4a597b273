/*
 * Passes the sub task's package info, the shared app context, the loader stored on that package
 * info and the verify policy to SetupActions.applyCore, then returns 0.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

final class ApplyCoreTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public ApplyCoreTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BasePackageInfo basePackageInfo = this.params.config;
        SetupActions.applyCore(basePackageInfo, AppContextHolder.context, basePackageInfo.loader, this.params.verifyPolicy);
        return 0;
    }
}
