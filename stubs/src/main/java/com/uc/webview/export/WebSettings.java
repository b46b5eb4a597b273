// Stand-in for the UC U4 web SDK public API (no registry serves it), on the system WebView:
// the settings of a web view.
package com.uc.webview.export;

public class WebSettings {
    protected final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** The container defaults: JavaScript and DOM storage on. */
    public void applyDefaults() {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void setTextZoom(int zoom) {
        settings.setTextZoom(zoom);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }
}
