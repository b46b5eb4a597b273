package com.garsavan.common.h5windvane.inject

import com.galvemex.android.h5container.webview.GalveMexWebView
import org.json.JSONObject

object HKTInjectUtils {

    /**
     * A null webView makes this a no-op; a null item is stored as the string "null".
     */
    fun setLocalStorageItem(context: GalveMexWebView?, key: String, itemJSonStr: String?) {
        // Both values are passed as quoted JS string literals so quotes inside them cannot break the script
        val js = """localStorage.setItem(${JSONObject.quote(key)}, ${JSONObject.quote(itemJSonStr.toString())});"""
        context?.evaluateJavascript(js, null)
    }
}
