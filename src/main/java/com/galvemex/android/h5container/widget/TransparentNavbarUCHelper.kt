package com.galvemex.android.h5container.widget

import android.graphics.Color
import com.galvemex.android.h5container.webview.GalveMexUCWebView

/**
 * The page's transparent title bar: "true" (or an alpha 0..1) makes the bar see-through over the
 * page; otherwise it is the normal light bar.
 */
class TransparentNavbarUCHelper(private val toolbar: H5ToolBar, private val webView: GalveMexUCWebView) {

    private var transparentTitle: String? = null

    fun setTransparentTitle(value: String?) {
        transparentTitle = value
        applyTransparentTitle(value)
    }

    fun applyTransparentTitle(value: String?) {
        val alpha = when {
            value.isNullOrEmpty() || value == "false" -> 1f
            value == "true" -> 0f
            else -> value.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
        }
        if (alpha >= 1f) toolbar.setType(2) else toolbar.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
    }
}
