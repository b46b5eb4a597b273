/*
 * Handles a setup exception: logs the error code and message of the task's exception, marks the
 * EXCEPTION stage in the init process flags, then forwards the "exception" event.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.utility.Log;

final class SetupExceptionCallback implements ValueCallback {
    public final BusinessSetupTask setup;

    public SetupExceptionCallback(BusinessSetupTask setup) {
        this.setup = setup;
    }

    public final void onReceiveValue(Object value) {
        BaseSetupTask setupTask = (BaseSetupTask) value;
        int state = BusinessSetupTask.state;
        // The task's exception is used without a null check, so it must be set when this callback
        // runs.
        Log.logError("a", "mExceptionCallback " + setupTask.exception.errCode() + ":" + setupTask.exception.getMessage());
        setup.initProcessFlags.add(StatFlags.SetupStage.EXCEPTION);
        setupTask.exception.errCode();
        BusinessSetupTask.notifyEvent(setup, "exception", setupTask);
    }
}
