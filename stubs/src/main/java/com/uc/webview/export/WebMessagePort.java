// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// one end of a page message channel (the system core's adapter subclasses it).
package com.uc.webview.export;

public class WebMessagePort {
}
