/*
 * Wraps a caller's key listener so that, when the "enable_webview_listener_standardization" flag
 * is on, it sees the WebView as the source view instead of the inner view that got the event.
 */
package com.uc.webview.export;

import android.view.KeyEvent;
import android.view.View;

import com.uc.webview.export.internal.utility.MemoryCache;

final class StandardKeyListener implements View.OnKeyListener {
    public final WebView webView;
    public final View.OnKeyListener listener;

    public StandardKeyListener(WebView webView, View.OnKeyListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // With no listener it returns false, so the event is not consumed; the flag is looked up
        // on every event rather than once at construction.
        return listener != null ? (MemoryCache.getInstance().getBoolean("enable_webview_listener_standardization") ? listener.onKey(webView, keyCode, event) : listener.onKey(view, keyCode, event)) : false;
    }
}
