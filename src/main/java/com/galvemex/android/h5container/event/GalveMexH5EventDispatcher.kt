/*
 * Delivers named events to pages by running JavaScript that dispatches a DOM event.
 * postNotificationToJS sends one event to every web view in the registry kept by register and
 * unregister.
 */
package com.galvemex.android.h5container.event

import android.taobao.windvane.webview.IWVWebView
import org.json.JSONObject
import java.util.Collections
import java.util.WeakHashMap

/**
 * Fires events in pages as document events (event.param holds the data JSON text).
 */
object GalveMexH5EventDispatcher {

    /**
     * Backed by a WeakHashMap, so a web view that is never unregistered drops out once it is
     * garbage-collected.
     */
    private val webViews: MutableSet<IWVWebView> = Collections.newSetFromMap(WeakHashMap())

    /** A web view that global events reach. */
    fun register(webView: IWVWebView) {
        webViews.add(webView)
    }

    fun unregister(webView: IWVWebView) {
        webViews.remove(webView)
    }

    fun postNotification2Js(webView: IWVWebView?, type: String?, data: String?) {
        if (webView == null || type == null) return
        // JSONObject.quote turns type and data into JS string literals. For example, type "a" with
        // null data dispatches a non-bubbling, cancelable event "a" whose param is the string
        // "{}".
        val script = "javascript:(function(){var e=document.createEvent('HTMLEvents');" +
            "e.initEvent(${JSONObject.quote(type)},false,true);e.param=${JSONObject.quote(data ?: "{}")};" +
            "document.dispatchEvent(e);})();"
        webView.evaluateJavascript(script, null)
    }

    fun postNotificationToJS(event: String?, data: String?) {
        // toList() takes a copy first, so a register or unregister during the loop cannot disturb
        // the iteration.
        webViews.toList().forEach { postNotification2Js(it, event, data) }
    }
}
