/*
 * A request for a web view of the loaded core. post checks that the core is ready, looks up the
 * core view class's constructor that takes a Context, and queues a ViewCreateTask on the main
 * thread. Any failure before queueing goes to the callback at once, on the thread that called
 * post, with a null view.
 */
package com.uc.webview.export;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKFactory;

/** Asks for a web view of the loaded core: it is made on the main thread and handed to the callback as (view, error). */
public final class ViewCreateRequest {
    public final Context context;
    public final ValueCallback<Pair<WebView, Throwable>> callback;

    public ViewCreateRequest(Context context, ValueCallback<Pair<WebView, Throwable>> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void post() {
        // If the core is not ready, nothing is queued and the callback gets an
        // IllegalStateException.
        if (!SDKFactory.isCoreReady()) {
            callback.onReceiveValue(new Pair<WebView, Throwable>(null, new IllegalStateException("kernel not set up")));
            return;
        }
        try {
            // The constructor is looked up on the calling thread, and the Handler on the main
            // looper runs the task on the main thread whichever thread posted it.
            new Handler(Looper.getMainLooper()).post(new ViewCreateTask(this, SDKFactory.webViewClass.getConstructor(Context.class)));
        } catch (NoSuchMethodException e) {
            // A core view class with no Context constructor reports the NoSuchMethodException as
            // the error.
            callback.onReceiveValue(new Pair<WebView, Throwable>(null, e));
        }
    }
}
