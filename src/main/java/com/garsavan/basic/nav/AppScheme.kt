package com.garsavan.basic.nav

import android.net.Uri
import com.alibaba.pictures.cornerstone.protocol.INavigator

fun String.createBuilder(authority: String): Uri.Builder = Uri.Builder()
    .scheme("exampleapp")
    .authority(authority)
    .path(this)

/**
 * [scheme]: exampleapp://
 * [host]: native(类型校验)...
 * [path]: /mainPage...
 */
fun String.buildUri(
    host: String,
    option: RouteOption?
): Uri {

    val builder = createBuilder(host)

    if (option != null) {
        // The booleans are written as "true"/"false" text, which extractQueryBundle turns back
        // into Boolean bundle entries.
        builder.appendQueryParameter("popUpToRoute", option.popUpToRoute)
        builder.appendQueryParameter("popUpView", option.popUpToView.toString())
        builder.appendQueryParameter("inclusive", option.inclusive.toString())
        builder.appendQueryParameter("pageIndex", option.pageIndex.toString())
    }

    return builder.build()
}

/**
 * host:native
 */
fun INavigator.INavHandler.withNativeRoute(
    path: String,
    option: RouteOption?
): INavigator.INavHandler {
    val uri = path.buildUri("native", option)
    return withUri(uri)
}
