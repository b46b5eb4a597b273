/*
 * Copies a setup step's progress onto the owner task, then passes the owner to its
 * "updateProgress" listener if one was registered when this callback was built.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class UpdateProgressCallback implements ValueCallback {

    public final SdkSetupTask owner;

    public final ValueCallback progressCallback;

    public UpdateProgressCallback(SdkSetupTask owner) {
        this.owner = owner;
        progressCallback = owner.getCallback("updateProgress");
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupResult result = (SetupResult) value;
        int progress = result.progress;

        SdkSetupTask task = owner;
        // Stored even when no listener exists, so the owner always holds the latest progress.
        task.progress = progress;

        ValueCallback callback = progressCallback;
        if (callback != null) {
            callback.onReceiveValue(task);
        }
    }
}
