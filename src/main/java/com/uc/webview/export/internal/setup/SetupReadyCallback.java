/*
 * Ignores the received value and sets SDKFactory.setupSucceeded and setupDone to true, without
 * calling any notify method.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

final class SetupReadyCallback implements ValueCallback {
    public SetupReadyCallback() {
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        SDKFactory.setupSucceeded = true;
        SDKFactory.setupDone = true;
    }
}
