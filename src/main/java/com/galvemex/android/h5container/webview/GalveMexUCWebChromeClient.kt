/*
 * Subclasses the WindVane UC chrome client and overrides both file-chooser entry points, each
 * handing its callback and arguments unchanged to the parent.
 */
package com.galvemex.android.h5container.webview

import android.content.Context
import android.net.Uri
import android.taobao.windvane.extra.uc.WVUCWebChromeClient
import android.webkit.ValueCallback
import com.uc.webview.export.WebChromeClient
import com.uc.webview.export.WebView

open class GalveMexUCWebChromeClient(context: Context) : WVUCWebChromeClient(context) {

    /**
     * The multi-file variant returns the parent's Boolean as is, and the single-Uri
     * openFileChooser below likewise delegates without change.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun openFileChooser(valueCallback: ValueCallback<Uri>?) {
        super.openFileChooser(valueCallback)
    }
}
