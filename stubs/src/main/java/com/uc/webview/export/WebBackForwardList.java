// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// the page history.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    public WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getSize() {
        return list.getSize();
    }

    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem item = list.getCurrentItem();
        return item == null ? null : createItem(item);
    }

    /** Wraps one system history entry; the system core's adapter overrides it. */
    protected WebHistoryItem createItem(android.webkit.WebHistoryItem item) {
        return new WebHistoryItem(item);
    }
}
