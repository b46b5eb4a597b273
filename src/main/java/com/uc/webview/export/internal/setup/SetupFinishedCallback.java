/*
 * Ignores the received value, marks SDKFactory setup as not succeeded, then calls
 * SDKFactory.notifySetupResult.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

final class SetupFinishedCallback implements ValueCallback {
    public SetupFinishedCallback() {
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        SDKFactory.setupSucceeded = false;
        SDKFactory.notifySetupResult();
    }
}
