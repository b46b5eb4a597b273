/*
 * Singleton that reads load progress from a system WebView, the 0 to 100 value that getProgress
 * returns.
 */
package com.taobao.monitor.impl.data;

import android.webkit.WebView;

/**
 * Load progress of the system WebView.
 */
public final class DefaultWebView {
    public static final DefaultWebView INSTANCE = new DefaultWebView();

    public int getProgress(WebView webView) {
        return webView.getProgress();
    }
}
