/*
 * Carries the back-stack and page options of one navigation and rebuilds them from a Bundle of
 * query values.
 */
package com.garsavan.basic.nav

import android.os.Bundle

/**
 * How a route opens: pop the back stack up to [popUpToRoute] first ([inclusive] pops it too),
 * open a Flutter page as a dialog ([popUpToView]), and [pageIndex] for the target page.
 * [AppScheme]'s buildUri writes these as query parameters; [parseFrom] reads them back.
 */
class RouteOption @JvmOverloads constructor(
    val popUpToRoute: String?,
    val inclusive: Boolean = false,
    val popUpToView: Boolean = false,
    val pageIndex: Int = 0,
) {
    /**
     * A null bundle or an absent key gives the defaults: popUpToRoute null, both flags false and
     * pageIndex 0. A flag is true only for the text "true" in any case, and a pageIndex that is
     * not an integer becomes 0.
     */
    companion object {
        /**
         * Values may be Strings (uri query) or Booleans (extractQueryBundle turns "true"/"false"
         * into Booleans).
         */
        @JvmStatic
        fun parseFrom(bundle: Bundle?): RouteOption = RouteOption(
            bundle?.getString("popUpToRoute"),
            bundle?.get("inclusive")?.toString().toBoolean(),
            bundle?.get("popUpView")?.toString().toBoolean(),
            bundle?.get("pageIndex")?.toString()?.toIntOrNull() ?: 0,
        )
    }
}
