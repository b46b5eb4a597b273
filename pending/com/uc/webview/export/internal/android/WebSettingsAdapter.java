package com.uc.webview.export.internal.android;

import com.uc.webview.export.WebSettings;

final class WebSettingsAdapter extends WebSettings {

    @Override // com.uc.webview.export.WebSettings
    public final synchronized void g(int textZoom) {
        a.setTextZoom(textZoom);
    }

    public WebSettingsAdapter() {
    }
}
