/*
 * Extends the WindVane system web view. Construction appends the configured user agent extra,
 * installs the container's web client and long-press handler, and registers with the global event
 * dispatcher, which doDestory undoes before destroying. Loads pass the URL checker, which may put
 * a safe-check page in place of the address.
 */
package com.galvemex.android.h5container.webview

import android.content.Context
import android.taobao.windvane.webview.WVWebView
import android.util.AttributeSet
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.event.GalveMexH5EventDispatcher
import com.galvemex.android.h5container.utils.SysWebViewLongClickHandler

/**
 * The container's system web view: the user agent extra, the safe-check on loads, long-press
 * image saving, and global events.
 */
class GalveMexWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WVWebView(context, attrs) {

    init {
        GalveMexGlobalConfig.uaExtra?.let { settings.userAgentString = settings.userAgentString + it }
        webViewClient = GalveMexWebClient(context, true)
        SysWebViewLongClickHandler(this).handleLongClick()
        GalveMexH5EventDispatcher.register(this)
    }

    /** Untrusted http(s) pages go through the safe-check page first. */
    override fun loadUrl(url: String) {
        if (GalveMexUrlChecker.shouldInterceptUrl4Security(url, context, this)) {
            // Falls back to the original address when no safe-check address can be prepared.
            super.loadUrl(GalveMexUrlChecker.prepareSafeCheckUrl(url, false) ?: url)
        } else {
            super.loadUrl(url)
        }
    }

    fun loadUrlWithoutCheck(url: String) {
        // Skips the URL check entirely.
        super.loadUrl(url)
    }

    /** Goes back in the history; false when there is none. */
    fun back(): Boolean {
        if (!canGoBack()) return false
        goBack()
        return true
    }

    fun doDestory() {
        // Unregistered first, so the dispatcher does not keep a destroyed view.
        GalveMexH5EventDispatcher.unregister(this)
        destroy()
    }
}
