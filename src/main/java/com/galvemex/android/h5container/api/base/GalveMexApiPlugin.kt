package com.galvemex.android.h5container.api.base

import android.taobao.windvane.jsbridge.WVApiPlugin
import androidx.fragment.app.Fragment

abstract class GalveMexApiPlugin : WVApiPlugin(){
    // Falls back to the plugin's context when the web view has no such JS object
    fun getProvider(name: String): Any? {
        return mWebView.getJsObject(name) ?: context
    }

    /**
     * Looked up once; a null found on first access stays cached.
     */
    val fragment: Fragment? by lazy {
        mWebView.getJsObject("fragment") as? Fragment
    }
}
