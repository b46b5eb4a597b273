/*
 * Adapts a callback taken from a map entry so that, whatever value it is fired with, it receives
 * the owning DecompressTask instead.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import java.util.Map;

final class DispatchCallback implements ValueCallback {
    public final DecompressTask task;
    public final ValueCallback callback;

    public DispatchCallback(DecompressTask task, Map.Entry entry) {
        this.task = task;
        // The entry's value is read once here, so later changes to the entry are not seen.
        this.callback = (ValueCallback) entry.getValue();
    }

    public final void onReceiveValue(Object value) {
        this.callback.onReceiveValue(this.task);
    }
}
