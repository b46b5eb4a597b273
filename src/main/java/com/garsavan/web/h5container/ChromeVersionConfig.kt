/*
 * Applies one set of WebView settings per init call; the text zoom offset and the debugging switch
 * come from the constructor, and the zoom and storage choices come from each call.
 */
package com.garsavan.web.h5container

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Web settings of the app's H5 pages. textZoomOffset is added to the normal 100% text zoom;
 * debuggable opens the pages to the remote web inspector.
 */
class ChromeVersionConfig(
    private val textZoomOffset: Int,
    private val context: Context?,
    private val debuggable: Boolean
) {
    fun init(settings: WebSettings, supportZoom: Boolean, domStorage: Boolean) {
        // The offset is relative to 100 percent, so an offset of 15 gives 115 and an offset of -10
        // gives 90.
        settings.textZoom = 100 + textZoomOffset
        settings.setSupportZoom(supportZoom)
        settings.builtInZoomControls = supportZoom
        settings.displayZoomControls = false
        settings.domStorageEnabled = domStorage
        settings.databaseEnabled = domStorage
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the process,
        // and nothing here turns it back off.
        if (debuggable && context != null) WebView.setWebContentsDebuggingEnabled(true)
    }
}
