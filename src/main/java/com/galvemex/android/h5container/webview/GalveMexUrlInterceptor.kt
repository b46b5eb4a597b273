/*
 * Implements WindVane's WVURLIntercepterInterface, whose members take nullable inputs and cover
 * the interception switch, a forceUpdate-driven rule refresh and a per-URL override decision for
 * an IWVWebView.
 */
package com.galvemex.android.h5container.webview

import android.content.Context
import android.taobao.windvane.urlintercept.WVURLIntercepterInterface
import android.taobao.windvane.webview.IWVWebView

class GalveMexUrlInterceptor : WVURLIntercepterInterface {
    override fun isNeedupdateURLRule(forceUpdate: Boolean): Boolean {
        TODO("Not yet implemented")
    }

    override fun isOpenURLIntercept(): Boolean {
        TODO("Not yet implemented")
    }

    override fun shouldOverrideUrlLoading(context: Context?, webView: IWVWebView?, url: String?): Boolean {
        TODO("Not yet implemented")
    }

    override fun updateURLRule() {
        TODO("Not yet implemented")
    }
}
