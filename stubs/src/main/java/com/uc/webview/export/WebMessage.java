// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// a message posted to a page.
package com.uc.webview.export;

public class WebMessage {
}
