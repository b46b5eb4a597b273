// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// a page's request for a resource permission (the system core's adapter subclasses it).
package com.uc.webview.export;

public abstract class PermissionRequest {
    public abstract void deny();
}
