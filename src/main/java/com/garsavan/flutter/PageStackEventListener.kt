/*
 * Handles FlutterBoost "logEventPageStack" events by putting the routes on ImsNav's back stack,
 * the screen name and the event args as JSON into a Bundle. Other event names are ignored.
 */
package com.garsavan.flutter

import androidx.core.os.bundleOf
import com.garsavan.basic.nav.ImsNav
import com.blankj.utilcode.util.LogUtils
import com.garsavan.basic.nav.PageInfo
import com.google.gson.Gson
import com.idlefish.flutterboost.EventListener

class PageStackEventListener : EventListener {
    override fun onEvent(eventName: String?, arguments: MutableMap<String, Any>?) {

        when (eventName) {
            "logEventPageStack" -> {
                // A missing screen_name gives an empty page name.
                val pageName = arguments?.get("screen_name") ?: "";
                // Missing args become an empty map, so the "args" entry is added only when the
                // event has entries.
                val strArgs = arguments?.get("args") as Map<*, *>? ?: mapOf<String, Any>()
                var args: String? = null
                try {
                    val pageStack = ImsNav.backStack.toList()
                    val pages = pageStack.map {
                        (it as PageInfo).route
                    }
                    val result = bundleOf(
                        Pair("pageStack", pages.toString()),
                        Pair("pageName", pageName.toString()),
                    )
                    if (strArgs.isNotEmpty()) {
                        try {
                            // If Gson throws, args stays null and "args" is stored as null.
                            args = Gson().toJson(strArgs)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        result.putString("args", args)
                    }
                } catch (e: Exception) {
                    LogUtils.e(e)
                }
            }
            else -> {}
        }
    }
}
