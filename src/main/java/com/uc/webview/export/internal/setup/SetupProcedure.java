/*
 * Ties the setup of one kernel package to the sub setup task that runs it; construction only
 * passes both on to SubSetupTask.
 */
package com.uc.webview.export.internal.setup;

/** The setup of one kernel package within a setup task: the steps its subclass sends. */
public abstract class SetupProcedure extends SubSetupTask {
    public SetupProcedure(UCSubSetupTask task, BasePackageInfo config) {
        super(task, config);
    }
}
