/*
 * Extends the WebView check to push results: analysis registers a listener on the WebView's
 * snapshot and replays its current description. Each later data change reruns analyzeDescription
 * and passes any non-null result to the callback.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;
import android.webkit.WebView;

import com.taobao.monitor.terminator.ui.h5.AbsWebViewSnapshot;
import com.taobao.monitor.terminator.ui.h5.WebDescription;

public class UiWebViewCallbackAnalyzer extends UiWebViewAnalyzer {


    public final OnDataChangedListener listener;

    public UiWebViewCallbackAnalyzer(UiWebViewCallback callback) {
        listener = new OnDataChangedListener(callback);
    }


    public interface UiWebViewCallback {
        void onResult(UiAnalyzerResult result);
    }

    /**
     *  接收数据变化回调
     */
    public static class OnDataChangedListener implements AbsWebViewSnapshot.DataChangedListener {

        public final UiWebViewCallback callback;
        public OnDataChangedListener(UiWebViewCallback callback){
            this.callback = callback;
        }

        @Override
        public final void onDataChanged(WebDescription description) {
            UiAnalyzerResult result = UiWebViewAnalyzer.analyzeDescription(description);
            // A null callback drops results; null results are never forwarded.
            if (result != null && callback != null) {
                callback.onResult(result);
            }
        }
    }

    /**
     * 记录H5容器View
     */
    @Override
    public final void analysis(View view) {

        if (view instanceof WebView || view instanceof com.uc.webview.export.WebView) {
            snapshot = getSnapshot(view);
            if (listener != null) {
                snapshot.listeners.add(listener);
                // The current description is replayed at once, so a result already available
                // reaches the callback without waiting for a change.
                WebDescription description = snapshot.description;
                if (description != null) {
                    listener.onDataChanged(description);
                }
            }
        }

    }



}
