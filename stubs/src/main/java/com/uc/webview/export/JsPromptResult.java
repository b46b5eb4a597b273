// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// the answer to a JavaScript prompt dialog.
package com.uc.webview.export;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
