/*
 * Forwards title-bar calls from the page to the INavigationBarProvider found under the name
 * "NavigationBarProvider". execute answers false for actions it does not know, parses parameters
 * through the shared JSON converter and calls the matching provider method. Every action except
 * setWebOptionMenu answers success at once. setWebOptionMenu keeps the call's callback inside the
 * click listener, and fireEvent answers that callback with the menu JSON on each tap.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.DoloresBusiness
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.provider.INavigationBarProvider

/**
 * The page's title bar, on the page's NavigationBarProvider: setTransparentTitle {transparentTitle},
 * onPageBackResult {data}, hide/showWebOptionMenu, hide/showWebTitle, hide/showWebTitleBackBtn, and
 * setWebOptionMenu {title, color, icon, icontype, reset}. The callback hears success, or an error
 * when the page has no provider; a menu's taps answer through the callback of the call that set it.
 */
class TMNavigationBarPlugin : GalveMexApiPlugin() {

    override fun execute(actionName: String?, paramsJson: String?, context: WVCallBackContext?): Boolean {
        // Checked before the provider lookup, so an unknown action returns false even on a page
        // without a provider.
        if (actionName !in ACTIONS) return false
        val provider = getProvider("NavigationBarProvider") as? INavigationBarProvider
        // A known action on a page with no provider, or with a provider of another type, gets
        // error() and still returns true, since the call was handled.
        if (provider == null) {
            context?.error()
            return true
        }
        // For onPageBackResult, params {"data":{"a":1}} reach the provider as the text {"a":1}; if
        // data is missing, or the params fail to parse, the provider gets null.
        when (actionName) {
            "setTransparentTitle" -> provider.setTransparentTitle(parse(paramsJson, NavigationBarParams::class.java)?.transparentTitle)
            "onPageBackResult" -> provider.onPageBackResult(parse(paramsJson, NavigationBarParams::class.java)?.data?.toJSONString())
            "hideWebOptionMenu" -> provider.hideWebOptionMenu()
            "showWebOptionMenu" -> provider.showWebOptionMenu()
            "hideWebTitle" -> provider.hideWebTitle()
            "showWebTitle" -> provider.showWebTitle()
            "hideWebTitleBackBtn" -> provider.hideWebTitleBackBtn()
            "showWebTitleBackBtn" -> provider.showWebTitleBackBtn()
            "setWebOptionMenu" -> {
                // The menu is parsed once and captured by the listener, so every tap sends the
                // same JSON text; a null parse sends an empty string.
                val menu = parse(paramsJson, JSONObject::class.java)
                provider.setWebOptionMenu(menu) { v -> context?.let { fireEvent(it, menu?.toJSONString() ?: "", v) } }
                // Returning here skips success(), which leaves the callback free to carry the tap
                // answers.
                return true
            }
        }
        context?.success()
        return true
    }

    // A null converter or a parse exception gives null params instead of failing the call.
    private fun <T> parse(paramsJson: String?, type: Class<T>): T? = try {
        DoloresBusiness.jsonConverter?.fromJson<T?>(paramsJson, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Target type of the JSON converter for setTransparentTitle and onPageBackResult; the defaults
     * let either field be absent.
     */
    data class NavigationBarParams(
        val transparentTitle: String? = null,
        val data: JSONObject? = null,
    )

    companion object {
        const val BRIDGE_NAME = "TMNavigationBar"
        private val ACTIONS = setOf("setTransparentTitle", "onPageBackResult", "hideWebOptionMenu", "showWebOptionMenu",
            "hideWebTitle", "showWebTitle", "hideWebTitleBackBtn", "showWebTitleBackBtn", "setWebOptionMenu")

        /** A tap on the option menu set by a page: the page's call hears it with the menu. */
        @JvmStatic
        fun fireEvent(callback: WVCallBackContext, extra: String, view: View) = callback.success(extra)
    }
}
