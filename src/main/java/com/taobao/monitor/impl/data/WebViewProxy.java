/*
 * Duck-typed access to web views. A view counts as one when a class in its hierarchy below View
 * has a simple name ending in WebView and the view exposes a public getProgress. The lookup runs
 * again on every call.
 */
package com.taobao.monitor.impl.data;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Recognises web views of other kernels (a class named "...WebView" with getProgress()) and reads
 * their load progress.
 */
public final class WebViewProxy {
    public static final WebViewProxy INSTANCE = new WebViewProxy();

    private static Method progressMethod(View view) {
        for (Class<?> c = view.getClass(); c != null && c != View.class; c = c.getSuperclass()) {
            if (c.getSimpleName().endsWith("WebView")) {
                try {
                    // getMethod searches the view's own class, so an inherited public getProgress
                    // is found as well.
                    return view.getClass().getMethod("getProgress");
                } catch (NoSuchMethodException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public boolean isWebView(View view) {
        return progressMethod(view) != null;
    }

    public int getProgress(View view) {
        Method method = progressMethod(view);
        try {
            return method == null ? 0 : ((Number) method.invoke(view)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
