/*
 * Builds a UCLoader from the package's loader info pair and directory name and stores it on the
 * shared package info, where the other steps read it back as config.loader.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;

import com.uc.webview.export.cyclone.UCLoader;

import java.util.concurrent.Callable;

final class LoaderCreateTask implements Callable<Object> {
    public final ThinSetupTask.ThinSetupSubTask params;

    public LoaderCreateTask(ThinSetupTask.ThinSetupSubTask thinSetupSubTask) {
        this.params = thinSetupSubTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ThinSetupTask.ThinSetupSubTask thinSetupSubTask = this.params;
        BasePackageInfo basePackageInfo = thinSetupSubTask.config;
        Pair pair = basePackageInfo.loaderInfo;
        // The new loader's parent is the class loader that loaded ThinSetupTask.
        basePackageInfo.loader = new UCLoader((String) pair.first, (String) pair.second, basePackageInfo.dirName, ThinSetupTask.class.getClassLoader());
        return 0;
    }
}
