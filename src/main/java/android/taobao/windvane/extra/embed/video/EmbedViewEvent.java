/*
 * Fires an embedviewevent on the web view, wrapping the event type, bridge id and params in one
 * JSON object.
 */
package android.taobao.windvane.extra.embed.video;

import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import unnamed.StringHelper;

public class EmbedViewEvent {
    public static void firevent(IWVWebView webView, String bridgeId, String eventType, String params) {
        // Null or empty params become {}; any other value is spliced in raw, so it must already be
        // JSON.
        if (TextUtils.isEmpty(params)) {
            params = "{}";
        }
        webView.fireEvent("embedviewevent", StringHelper.newBuilderFour("{\"param\":{\"eventType\":\"", eventType, "\",\"bridgeId\":\"", bridgeId, "\",\"params\":").append(params).append("}}").toString());
    }
}
