/*
 * Caches the kernel's web view class in SDKFactory.webViewClass, and does nothing while the core
 * class loader does not yet exist.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.utility.Log;

/** Loads the web view class from the kernel's loader ahead of the first web view. */
public final class WebViewPreInit {
    public static void run(Context context) {
        ClassLoader loader = AppContextHolder.getCoreClassLoader();
        if (loader == null) {
            return;
        }
        try {
            // loadClass only loads the class, so its static initializers wait for first use,
            // unlike CoreClassPreLoader's forName. On failure the cached class stays as it was.
            SDKFactory.webViewClass = loader.loadClass("com.uc.webview.export.WebView");
        } catch (ClassNotFoundException e) {
            Log.logWarn("WebViewPreInit", "no web view class: " + e);
        }
    }
}
