// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the web view on the UC API (here the system core underneath), with the JS bridge host
// (window.__windvane__) and named native objects for the plugins, like WVWebView.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends WebView implements IWVWebView {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final WVJsBridge bridge = new WVJsBridge(this);

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().applyDefaults();
        addJavascriptInterface(bridge, WVJsBridge.INTERFACE_NAME);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient(context));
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
