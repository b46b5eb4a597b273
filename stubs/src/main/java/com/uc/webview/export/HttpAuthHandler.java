// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// the handler of an HTTP auth request (the system core's adapter subclasses it).
package com.uc.webview.export;

public class HttpAuthHandler {
}
