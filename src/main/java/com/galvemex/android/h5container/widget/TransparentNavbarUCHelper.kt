/*
 * Applies the transparent title-bar mode to a UC web view with the same topAlphaOf and fadeIn that
 * TitlebarTransparentHelper uses, taking the scroll from the UC core view.
 */
package com.galvemex.android.h5container.widget

import android.view.View
import com.galvemex.android.h5container.webview.GalveMexUCWebView

/**
 * The page's transparent title bar: "true" (or an alpha 0..1) makes the bar see-through over the
 * page top, turning opaque as the page scrolls by the bar's height; otherwise it is the normal
 * light bar.
 */
class TransparentNavbarUCHelper(private val toolbar: H5ToolBar, private val webView: GalveMexUCWebView) {

    private var transparentTitle: String? = null
    private var topAlpha = 1f

    init {
        // The listener goes on the core view, the same view whose scroll realScrollY reads.
        webView.coreView.setOnScrollChangeListener(ScrollChangeDispatcher(this, 1))
    }

    fun setTransparentTitle(value: String?) {
        transparentTitle = value
        applyTransparentTitle(value)
    }

    fun applyTransparentTitle(value: String?) {
        // Applies a mode without storing it, at the page's current scroll.
        topAlpha = topAlphaOf(value)
        applyScroll(webView.realScrollY())
    }

    private fun applyScroll(scrollY: Int) = toolbar.fadeIn(topAlpha, scrollY)

    companion object {
        @JvmStatic
        fun handleScrollChange(helper: TransparentNavbarUCHelper, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
            helper.applyScroll(scrollY)
    }
}
