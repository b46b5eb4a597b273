/*
 * Relays an event to whatever callback the owning SdkSetupTask has registered under "be_del_fi".
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class DeleteFileCallback implements ValueCallback {
    public DeleteFileCallback(SdkSetupTask sdkSetupTask) {
        this.sdkSetupTask = sdkSetupTask;
    }

    public final SdkSetupTask sdkSetupTask;

    @Override
    public final void onReceiveValue(Object value) {
        ValueCallback valueCallback;
        UCAsyncTask task = this.sdkSetupTask;
        // When no callback is registered under that key, the received value is simply dropped.
        valueCallback = task.getCallback("be_del_fi");
        if (valueCallback != null) {
            // The owning setup task, not the received value, is what gets passed on.
            valueCallback.onReceiveValue(task);
        }
    }
}
