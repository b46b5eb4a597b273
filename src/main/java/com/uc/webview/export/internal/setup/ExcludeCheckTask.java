/*
 * Reads the core and SDK version exclude lists from the sub task's params, registers each against
 * the version the package's loader reports, then runs SetupActions.excludeCheck on the package
 * with the same params. Trace marks 29 and 213 bracket the exclude registration.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.cyclone.UCLoader;
import com.uc.webview.export.internal.uc.startup.StartupTracer;
import com.uc.webview.export.internal.utility.LoaderUtil;

import java.util.concurrent.Callable;

final class ExcludeCheckTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public ExcludeCheckTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StartupTracer.mark(29);
        UCLoader create = this.params.config.loader;
        String str = (String) this.params.task.params.get("core_ver_excludes");
        String str2 = (String) this.params.task.params.get("sdk_ver_excludes");
        Boolean bool = SetupActions.excludeFlag;
        // Each list is paired with its own version source, so core excludes meet the core version
        // and SDK excludes the SDK version; the loader is the config.loader field that
        // LoaderCreateTask assigns.
        SetupActions.setExcludes(str, LoaderUtil.getCoreVersion(create));
        SetupActions.setExcludes(str2, LoaderUtil.getSdkVersion(create));
        StartupTracer.mark(213);
        BasePackageInfo basePackageInfo = this.params.config;
        SetupActions.excludeCheck(basePackageInfo, AppContextHolder.context, basePackageInfo.loader, this.params.task.params);
        return 0;
    }
}
