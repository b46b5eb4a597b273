// Stand-in for the UC web kernel's web view (com.uc.webview.export.WebView): the system WebView
// serves as the kernel here.
package com.uc.webview.export;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
