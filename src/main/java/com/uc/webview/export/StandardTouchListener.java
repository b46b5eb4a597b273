/*
 * Wraps a caller's touch listener so that, when the "enable_webview_listener_standardization" flag
 * is on, it sees the WebView as the touched view instead of the inner view.
 */
package com.uc.webview.export;

import android.view.MotionEvent;
import android.view.View;

import com.uc.webview.export.internal.utility.MemoryCache;

final class StandardTouchListener implements View.OnTouchListener {
    public final WebView webView;
    public final View.OnTouchListener listener;

    public StandardTouchListener(WebView webView, View.OnTouchListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A null listener yields false, leaving the touch unconsumed; the flag is read on each
        // event.
        return listener != null ? (MemoryCache.getInstance().getBoolean("enable_webview_listener_standardization") ? listener.onTouch(webView, event) : listener.onTouch(view, event)) : false;
    }
}
