/*
 * Forwards navigation calls to one INavigator that the app installs.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.content.Context
import android.os.Bundle
import com.alibaba.pictures.cornerstone.protocol.INavigator

/**
 * Hands navigation on to the [navigator] the app installs at start-up (RouterStartUp).
 */
object NavigatorProxy {
    val instance: NavigatorProxy get() = this

    /**
     * lateinit, so any call before the app sets it throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: INavigator

    fun newHandler(context: Context?): INavigator.INavHandler = navigator.newHandler(context)

    /**
     * Same as newHandler.
     */
    fun createNavHandler(context: Context?): INavigator.INavHandler = newHandler(context)

    fun openFlutterPage(context: Context?, pageName: String, bundle: Bundle?, requestCode: Int?): Boolean =
        navigator.openFlutterPage(context, pageName, bundle, requestCode)
}
