/*
 * Records the URL of the first system or UC WebView analyzed; once url is non-null later calls
 * return at once, while a null getUrl leaves the search open.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;
import android.webkit.WebView;

public class UrlAnalyzer implements UiAnalysis, UiResult<String> {

    public String url;

    @Override
    public final void analysis(View view){

        // 寻找webView并获取url
        if(url != null){
            return;
        }
        if (view instanceof WebView) {
            url = ((WebView) view).getUrl();
        } else if(view instanceof com.uc.webview.export.WebView){
            url = ((com.uc.webview.export.WebView) view).getUrl();
        }
    }

}
