// Stand-in for the WindVane H5 container SDK (no registry serves it):
// what the bridge and plugins see of a web view.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public interface IWVWebView {
    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    Context _getContext();

    Object getJsObject(String name);

    void addJsObject(String name, Object obj);

    /** Fires a page event (document event named eventName, detail = data JSON). */
    default void fireEvent(String eventName, String data) {
        evaluateJavascript("javascript:window.WindVane&&window.WindVane.fireEvent("
                + org.json.JSONObject.quote(eventName) + "," + org.json.JSONObject.quote(data == null ? "{}" : data) + ");", null);
    }
}
