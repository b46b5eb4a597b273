/*
 * Exported WebSettings built over a platform WebSettings, with text zoom forwarded to the
 * inherited settings field.
 */
package com.uc.webview.export.internal.android;

import com.uc.webview.export.WebSettings;

final class WebSettingsAdapter extends WebSettings {

    /**
     * Synchronized on the adapter, so concurrent setTextZoom calls reach settings one at a time.
     */
    @Override // com.uc.webview.export.WebSettings
    public final synchronized void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public WebSettingsAdapter(android.webkit.WebSettings webSettings) {
        super(webSettings);
    }
}
