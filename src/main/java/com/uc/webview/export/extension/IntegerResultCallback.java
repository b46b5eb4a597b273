/*
 * Unboxes the value as an Integer, discards it, then executes throw null.
 */
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

final class IntegerResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        ((Integer) obj).intValue();
        throw null;
    }
}
