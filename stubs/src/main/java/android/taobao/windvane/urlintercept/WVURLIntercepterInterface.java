// Stand-in for the WindVane H5 container SDK (no registry serves it):
// an app's URL interceptor with its rule updates.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterInterface {
    boolean isNeedupdateURLRule(boolean forceUpdate);

    boolean isOpenURLIntercept();

    boolean shouldOverrideUrlLoading(Context context, IWVWebView webView, String url);

    void updateURLRule();
}
