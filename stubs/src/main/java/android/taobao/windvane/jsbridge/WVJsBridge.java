// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the bridge host of one web view: a page calls window.__windvane__.call(obj, method, params,
// callbackId); the call is resolved through the aliases, checked by the preprocessors, and run by
// the page's instance of the plugin on the main thread.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class WVJsBridge {
    public static final String INTERFACE_NAME = "__windvane__";
    private final IWVWebView webView;
    private final Map<String, WVApiPlugin> entries = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public WVJsBridge(IWVWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void call(final String obj, final String method, final String params, final String callbackId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callMethod(obj, method, params, new WVCallBackContext(webView, callbackId));
        } else {
            main.post(() -> callMethod(obj, method, params, new WVCallBackContext(webView, callbackId)));
        }
    }

    /** Runs one call; false when no plugin handled it (the page then gets HY_NO_HANDLER). */
    public boolean callMethod(String obj, String method, String params, WVCallBackContext callback) {
        String[] real = WVPluginManager.resolve(obj, method);
        for (WVJSAPIAuthCheck check : WVJsbridgeService.getPreprocessors()) {
            if (!check.apiAuthCheck(webView.getUrl(), real[0], real[1], params)) {
                callback.error(new WVResult(WVResult.RET_NO_PERMISSION));
                return false;
            }
        }
        WVApiPlugin plugin = getPlugin(real[0]);
        if (plugin != null && plugin.execute(real[1], params, callback)) {
            return true;
        }
        callback.error(new WVResult(WVResult.RET_NO_METHOD));
        return false;
    }

    public WVApiPlugin getPlugin(String name) {
        WVApiPlugin plugin = entries.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name, webView._getContext(), webView);
            if (plugin != null) entries.put(name, plugin);
        }
        return plugin;
    }

    public void destroy() {
        for (WVApiPlugin plugin : entries.values()) plugin.onDestroy();
        entries.clear();
    }
}
