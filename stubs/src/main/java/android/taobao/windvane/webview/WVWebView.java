// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a plain android.webkit.WebView with JavaScript on, the JS bridge host (WVJsBridge as
// window.__windvane__) and named native objects for the plugins.
package android.taobao.windvane.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVWebView extends WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final WVJsBridge bridge = new WVJsBridge(this);

    public WVWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(bridge, WVJsBridge.INTERFACE_NAME);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WebChromeClient());
    }

    public WVJsBridge getJsBridge() {
        return bridge;
    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    @Override
    public void addJsObject(String name, Object obj) {
        jsObjects.put(name, obj);
    }

    @Override
    public void destroy() {
        bridge.destroy();
        jsObjects.clear();
        super.destroy();
    }
}
