/*
 * Passes the sub task's package info, the shared app context, that package's loader and the verify
 * policy to SetupActions.finalizeSetup, then returns 0.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

final class FinalizeTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public FinalizeTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BasePackageInfo basePackageInfo = this.params.config;
        SetupActions.finalizeSetup(basePackageInfo, AppContextHolder.context, basePackageInfo.loader, this.params.verifyPolicy);
        return 0;
    }
}
