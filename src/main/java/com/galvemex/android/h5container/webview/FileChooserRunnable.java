/*
 * Carries a file-chooser mode and its ValueCallback so that a later run() can pass the callback to
 * one of two static GalveMexWebChromeClient handlers.
 */
package com.galvemex.android.h5container.webview;

import android.webkit.ValueCallback;

public final class FileChooserRunnable implements Runnable {

    public final int mode;
    public final ValueCallback callback;

    public FileChooserRunnable(int mode, ValueCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ValueCallback callback = this.callback;
        // Only mode 0 reaches the deliver handler; every other value, negative included, goes to
        // the cancel handler.
        switch (mode) {
            case 0:
                GalveMexWebChromeClient.deliverFileChooserSelection(callback);
                return;
            default:
                GalveMexWebChromeClient.cancelFileChooserSelection(callback);
                return;
        }
    }
}
