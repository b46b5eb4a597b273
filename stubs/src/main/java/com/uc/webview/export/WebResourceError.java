// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// a failed resource load (errorCode is one of the WebViewClient.ERROR_* values).
package com.uc.webview.export;

public class WebResourceError {
    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
