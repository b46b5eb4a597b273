/*
 * Casts the callback value to Bundle, reads its url, format and result entries without keeping
 * them, then executes throw null.
 */
package com.uc.webview.export.extension;

import android.os.Bundle;
import android.webkit.ValueCallback;

final class BundleResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.getString("url");
        bundle.getString("format");
        bundle.getInt("result");
        throw null;
    }
}
