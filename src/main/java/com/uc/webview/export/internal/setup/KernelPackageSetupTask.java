/*
 * Tries kernel packages in list order: for each, runWithBase records the package in the task's
 * fields, builds the sub task through createSubTask and starts it, and the first package that ends
 * without a UCSetupException wins.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.UCMPackageInfo;

import java.util.List;

/**
 * A setup task over kernel packages: each package found is set up by its sub task (createSubTask)
 * until one succeeds.
 */
public abstract class KernelPackageSetupTask extends PackageSetupTask {
    /** An argument that waits to be handed to the next setup request. */
    public Object pendingArg;
    /** A shared core file that is removed once a setup starts from a copy of it. */
    public String cleanupTarget;

    public abstract SetupProcedure createSubTask(BasePackageInfo head);

    /** Runs an inject call of the caller's before a package is set up; the base task has none. */
    public void injectCallback(Object inject, String method) {
    }

    public final void runWithBase(BasePackageInfo base) {
        // These fields must be set before createSubTask, which builds its steps from them;
        // packageInfo stays null when the package is not a UCMPackageInfo.
        config = base;
        localDir = base.path;
        decFile = (String) params.get("ucmZipFile");
        packageInfo = base instanceof UCMPackageInfo ? (UCMPackageInfo) base : null;
        SetupProcedure procedure = createSubTask(base);
        try {
            procedure.start();
        } finally {
            // Runs even when start throws, so a failed package's listeners do not remain for the
            // next try.
            procedure.unregisterAll();
        }
    }

    /** Sets up the first package that passes; with none, the last failure (or 3005) ends the task. */
    public final void onPackagesLoaded(List list) {
        if (list.isEmpty()) {
            throw new UCSetupException(3005, "no kernel package found");
        }
        UCSetupException last = null;
        for (Object info : list) {
            try {
                runWithBase((BasePackageInfo) info);
                return;
            } catch (UCSetupException e) {
                Log.logWarn("KernelPackageSetupTask", "package " + ((BasePackageInfo) info).path + " failed: " + e.getMessage());
                last = e;
            }
        }
        // Never null here: the list is not empty and each pass either returns or sets last.
        throw last;
    }
}
