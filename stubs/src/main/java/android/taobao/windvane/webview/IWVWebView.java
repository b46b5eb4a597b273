// Stand-in for the WindVane H5 container SDK (no registry serves it):
// what the bridge and plugins see of a web view; fireEvent dispatches a named DOM event with a JSON
// detail to the page.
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

    default void fireEvent(String eventName, String data) {
        evaluateJavascript("document.dispatchEvent(new CustomEvent('" + eventName + "', {detail: "
                + (data == null ? "{}" : data) + "}))", null);
    }
}
