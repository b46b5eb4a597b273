/*
 * Forces four kernel API classes to load and run their static initializers, in array order,
 * skipping any class the loader cannot find.
 */
package com.uc.webview.export.internal.uc;

/** Loads and initializes the core's main classes through its class loader. */
public final class CoreClassPreLoader {
    private static final String[] CLASSES = {"com.uc.webview.export.WebView", "com.uc.webview.export.WebViewClient", "com.uc.webview.export.WebChromeClient", "com.uc.webview.export.WebSettings"};

    public static void preload(ClassLoader loader) {
        for (String name : CLASSES) {
            try {
                // Other errors, such as a failing static initializer, are not caught and end the
                // loop.
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException ignored) {
                // a core without the class does not use it
            }
        }
    }
}
