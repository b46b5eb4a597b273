// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the answer channel of one bridge call. With a web view it calls the page's
// window.WindVane.onSuccess/onFailure(callbackId, json) (on the main thread, as the web view needs);
// without one the answer is only logged.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webView;
    private final String callbackId;

    public WVCallBackContext() {
        this(null, null);
    }

    public WVCallBackContext(IWVWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public IWVWebView getWebview() {
        return webView;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        if (result.getResult() == null) result.setResult(WVResult.RET_SUCCESS);
        send("onSuccess", result.toJsonString());
    }

    /** A JSON object is passed as it is; any other text becomes the return code. */
    public void success(String json) {
        send("onSuccess", asJson(json, WVResult.RET_SUCCESS));
    }

    public void error() {
        error(new WVResult());
    }

    public void error(WVResult result) {
        if (result.getResult() == null) result.setResult(WVResult.RET_FAIL);
        send("onFailure", result.toJsonString());
    }

    public void error(String json) {
        send("onFailure", asJson(json, WVResult.RET_FAIL));
    }

    /** Fires a page event (document event named event, detail = data JSON). */
    public void fireEvent(String event, String data) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:window.WindVane&&window.WindVane.fireEvent("
                    + JSONObject.quote(event) + "," + JSONObject.quote(data == null ? "{}" : data) + ");", null);
        }
    }

    private static String asJson(String text, String ret) {
        if (text != null && text.trim().startsWith("{")) return text;
        WVResult result = new WVResult(text == null || text.isEmpty() ? ret : text);
        return result.toJsonString();
    }

    private void send(String kind, String json) {
        if (webView == null) {
            Log.i("WVCallBackContext", kind + ": " + json);
            return;
        }
        String js = "javascript:window.WindVane&&window.WindVane." + kind + "("
                + JSONObject.quote(String.valueOf(callbackId)) + "," + json + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
