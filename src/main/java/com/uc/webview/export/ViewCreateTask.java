/*
 * Builds a WebView by reflection from the request's context and hands the outcome to the request's
 * callback as a pair: the view with a null error, or a null view with the error.
 */
package com.uc.webview.export;

import android.util.Pair;

import java.lang.reflect.Constructor;

final class ViewCreateTask implements Runnable {
    public final ViewCreateRequest holder;
    public final Constructor constructor;

    public ViewCreateTask(ViewCreateRequest holder, Constructor constructor) {
        this.holder = holder;
        this.constructor = constructor;
    }

    @Override
    public final void run() {
        ViewCreateRequest request = holder;
        try {
            WebView webView = (WebView) constructor.newInstance(request.context);
            request.callback.onReceiveValue(new Pair<>(webView, null));
        } catch (Throwable t) {
            request.callback.onReceiveValue(new Pair<>(null, t));
        }
    }
}
