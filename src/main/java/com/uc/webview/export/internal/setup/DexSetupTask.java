/*
 * Calls ProcessHelper.initProcess with the app context, the verify policy and the first element of
 * the package's loader info pair cast to a String, then returns 0.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

final class DexSetupTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public DexSetupTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ProcessHelper.initProcess(AppContextHolder.context, this.params.verifyPolicy, (String) this.params.config.loaderInfo.first);
        return 0;
    }
}
