// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// a resource response.
package com.uc.webview.export;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }
}
