/*
 * Passes a setup step's failure on to the owner task's "downloadException" listener, first copying
 * the step's exception onto the owner and then handing the owner itself to that listener.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class DownloadExceptionCallback implements ValueCallback {

    public final SdkSetupTask owner;

    public final ValueCallback progressCallback;

    public DownloadExceptionCallback(SdkSetupTask owner) {
        this.owner = owner;
        // Looked up once here, so a listener registered on the owner later is never called by this
        // instance.
        progressCallback = owner.getCallback("downloadException");
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupResult result = (SetupResult) value;
        ValueCallback callback = progressCallback;
        if (callback != null) {
            UCSetupException exception = result.exception;
            SdkSetupTask task = owner;
            // A null exception leaves any earlier exception on the owner in place; with no
            // listener, nothing is recorded at all.
            if (exception != null) {
                task.exception = exception;
            }
            callback.onReceiveValue(task);
        }
    }
}
