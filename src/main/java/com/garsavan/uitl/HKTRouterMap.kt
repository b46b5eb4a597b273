package com.garsavan.uitl

import android.os.Bundle
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.RouteOption
import com.garsavan.basic.nav.buildUri

/**
 * Opens the flutter-scheme page at path hk_selector_page, with bundle attached to the handler.
 */
fun openHkSelector(bundle: Bundle) {
    val handler = NavigatorProxy.newHandler(null).withBundle(bundle)
    handler.withUri(
        "hk_selector_page".buildUri("flutter", RouteOption(null, false, true))
    ).navigate(null)
}
