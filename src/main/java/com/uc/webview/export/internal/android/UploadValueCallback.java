/*
 * Platform ValueCallback that receives the Uri array chosen for a file upload.
 */
package com.uc.webview.export.internal.android;

import android.net.Uri;
import android.webkit.ValueCallback;

final class UploadValueCallback implements ValueCallback<Uri[]> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Uri[] uris) {
        // Reads the first entry, then always fails with a NullPointerException.
        if (uris != null) {
            // A non-null but empty array fails here with ArrayIndexOutOfBoundsException instead.
            Uri uri = uris[0];
        }
        throw null;
    }
}
