/*
 * Adapts the UC web view's script result to its snapshot, so the snapshot can be handed to the
 * script call as its ValueCallback.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.webkit.ValueCallback;

class UCWebDescriptionCallback
implements ValueCallback<String> {
    /**
     * The callback hands the JSON-encoded reply to updateDescription.
     */
    public final UCWebSnapshot snapshot;

    public UCWebDescriptionCallback( UCWebSnapshot uCWebSnapshot) {
        this.snapshot = uCWebSnapshot;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The string goes on unchanged, and a null result is passed on as well.
        this.snapshot.updateDescription(value);
    }
}
