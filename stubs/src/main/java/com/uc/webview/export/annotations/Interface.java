// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// marks SDK API surface.
package com.uc.webview.export.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Interface {
}
