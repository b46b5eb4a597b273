/*
 * Drives the transparent title bar over a system web view. topAlphaOf turns the mode string into a
 * top alpha, and fadeIn applies that alpha with the page's scroll: in opaque mode the page stays
 * below the bar, and in see-through mode the page slides under the bar and the bar turns whiter as
 * the page scrolls.
 */
package com.galvemex.android.h5container.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.galvemex.android.h5container.webview.GalveMexWebView

/**
 * The system web view's twin of TransparentNavbarUCHelper: "true" (or an alpha 0..1) makes the bar
 * see-through over the page top, turning opaque as the page scrolls by the bar's height; otherwise
 * it is the normal light bar.
 */
class TitlebarTransparentHelper(private val toolbar: H5ToolBar, private val webView: GalveMexWebView) {

    private var topAlpha = 1f

    init {
        webView.setOnScrollChangeListener(ScrollChangeDispatcher(this, 0))
    }

    fun setTransparentTitle(value: String?) {
        topAlpha = topAlphaOf(value)
        // Applies at once for the current scroll position, without waiting for a scroll.
        applyScroll(webView.scrollY)
    }

    private fun applyScroll(scrollY: Int) = toolbar.fadeIn(topAlpha, scrollY)

    companion object {
        @JvmStatic
        fun handleScrollChange(helper: TitlebarTransparentHelper, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
            helper.applyScroll(scrollY)
    }
}

/** The bar's alpha over the page top: "true" is 0, an alpha 0..1 is itself, anything else is opaque. */
internal fun topAlphaOf(value: String?): Float = when {
    // For example, null, "" or "false" give 1; "true" gives 0; "0.4" gives 0.4; "1.5" gives 1; and
    // "abc" gives 1.
    value.isNullOrEmpty() || value == "false" -> 1f
    value == "true" -> 0f
    else -> value.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
}

/**
 * An opaque bar is the normal light bar above the page; a see-through one lies over the page top
 * (the page, the bar's next sibling, moves up by the bar's height) and turns opaque as the page
 * scrolls by its height.
 */
internal fun H5ToolBar.fadeIn(topAlpha: Float, scrollY: Int) {
    // The page must be the bar's next sibling in a ViewGroup parent.
    val page = (parent as ViewGroup).let { it.getChildAt(it.indexOfChild(this) + 1) }
    // A negative top margin equal to the bar's layout height, which must be a fixed size, moves
    // the page under the bar; a hidden bar keeps the margin at 0.
    val top = if (topAlpha < 1f && visibility == View.VISIBLE) -layoutParams.height else 0
    val params = page.layoutParams as ViewGroup.MarginLayoutParams
    // Reassigned only when it changes, because setting the layout params requests a layout and
    // this runs on every scroll.
    if (params.topMargin != top) page.layoutParams = params.apply { topMargin = top }
    if (topAlpha >= 1f) {
        setType(2)
        return
    }
    getChildAt(0).setBackgroundColor(Color.TRANSPARENT)
    // Alpha rises from topAlpha to 1 over one bar height: topAlpha 0, height 150 and scrollY 75
    // give 0.5, which is 127 of 255; a height not yet measured counts as 1.
    val alpha = topAlpha + (1f - topAlpha) * (scrollY.toFloat() / height.coerceAtLeast(1)).coerceIn(0f, 1f)
    setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
}
