/*
 * Adapts a system WebView's script result to the snapshot that asked for it, so the snapshot can
 * be handed to evaluateJavascript as its ValueCallback.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.webkit.ValueCallback;

class SysWebDescriptionCallback
implements ValueCallback<String> {
    /**
     * The callback hands the JSON-encoded reply to updateDescription.
     */
    public final SysWebSnapshot snapshot;

    public SysWebDescriptionCallback( SysWebSnapshot sysWebSnapshot) {
        this.snapshot = sysWebSnapshot;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The string goes on unchanged, and a null result is passed on as well.
        this.snapshot.updateDescription(value);
    }
}
