// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// told when the page starts a download.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
