// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// a FrameLayout around the system android.webkit.WebView (the core view), with this API's
// clients adapted to the system ones. The core type is always 2 (the system core).
package com.uc.webview.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public static final int CORE_TYPE_ANDROID = 2;
    private final android.webkit.WebView core;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        core = new android.webkit.WebView(context);
        addView(core, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }

    public interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    /** Carries the new window's view back to the page that opened it. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    public static int getCoreType() {
        return CORE_TYPE_ANDROID;
    }

    public android.webkit.WebView getCoreView() {
        return core;
    }

    public void setWebViewClient(WebViewClient value) {
        client = value;
        final WebView outer = this;
        // Only these five callbacks reach the client, whereas UC's WebViewClient also receives
        // others, such as shouldInterceptRequest and onReceivedSslError; here those keep the
        // system WebViewClient's defaults.
        core.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(outer, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(outer, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
                client.onReceivedError(outer, new WebResourceRequest(request), new WebResourceError(error.getErrorCode(), error.getDescription()));
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
                client.onReceivedHttpError(outer, new WebResourceRequest(request), new WebResourceResponse(response));
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(outer, new WebResourceRequest(request));
            }
        });
    }

    public WebViewClient getWebViewClient() {
        return client;
    }

    public void setWebChromeClient(WebChromeClient value) {
        chromeClient = value;
        final WebView outer = this;
        // Only progress, title and file chooser reach the chrome client, whereas UC's
        // WebChromeClient also receives others, such as onCreateWindow and onJsAlert; here those
        // keep the system defaults.
        core.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                chromeClient.onProgressChanged(outer, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                chromeClient.onReceivedTitle(outer, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                return chromeClient.onShowFileChooser(outer, callback, new WebChromeClient.FileChooserParams(params));
            }
        });
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public WebSettings getSettings() {
        return new WebSettings(core.getSettings());
    }

    public void loadUrl(String url) {
        core.loadUrl(url);
    }

    public void reload() {
        core.reload();
    }

    public boolean canGoBack() {
        return core.canGoBack();
    }

    public void goBack() {
        core.goBack();
    }

    public String getUrl() {
        return core.getUrl();
    }

    public String getTitle() {
        return core.getTitle();
    }

    public int getProgress() {
        return core.getProgress();
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        core.evaluateJavascript(script, callback);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        core.addJavascriptInterface(object, name);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(core.copyBackForwardList());
    }

    public void onResume() {
        core.onResume();
    }

    public void onPause() {
        core.onPause();
    }

    public void destroy() {
        removeView(core);
        core.destroy();
    }

    @Override
    public void setLayerType(int layerType, android.graphics.Paint paint) {
        super.setLayerType(layerType, paint);
        core.setLayerType(layerType, paint);
    }
}
