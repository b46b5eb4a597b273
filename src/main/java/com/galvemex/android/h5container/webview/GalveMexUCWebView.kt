/*
 * Extends the UC-based WindVane web view with the container's behaviour. Construction lays a
 * hidden error view over the content, appends the configured user agent extra and registers with
 * the global event dispatcher; doDestory undoes the registration before destroying. Loads go
 * through the URL checker unless loadUrlWithoutCheck is used, and file-chooser results are
 * forwarded to the chrome client.
 */
package com.galvemex.android.h5container.webview

import android.content.Context
import android.content.Intent
import android.taobao.windvane.extra.uc.WVUCWebChromeClient
import android.taobao.windvane.extra.uc.WVUCWebView
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.galvemex.android.h5container.R
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.event.GalveMexH5EventDispatcher

/**
 * The container's web view on the UC API: the user agent extra, the safe-check on loads, an error
 * page over the content, data for the page when it becomes active again, and global events.
 */
class GalveMexUCWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WVUCWebView(context, attrs) {

    /** The error page shown over the content. */
    inner class UIModel {
        val errorView: View = TextView(context).apply {
            setText(R.string.h5_load_error)
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = android.view.Gravity.CENTER
            visibility = View.GONE
        }

        fun loadErrorPage() {
            errorView.visibility = View.VISIBLE
        }

        fun hideErrorPage() {
            errorView.visibility = View.GONE
        }
    }

    val wvUIModel: UIModel? = UIModel()
    private var dataOnActive: String? = null

    init {
        // The error view fills the web view and stays hidden until loadErrorPage shows it over the
        // page.
        addView(wvUIModel!!.errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        GalveMexGlobalConfig.uaExtra?.let { settings.userAgentString = settings.userAgentString + it }
        GalveMexH5EventDispatcher.register(this)
    }

    override fun loadUrl(url: String) {
        if (GalveMexUrlChecker.shouldInterceptUrl4Security(url, context, this)) {
            // The safe-check page is loaded in place of the address; when none can be prepared,
            // the original address is loaded.
            super.loadUrl(GalveMexUrlChecker.prepareSafeCheckUrl(url, false) ?: url)
        } else {
            super.loadUrl(url)
        }
    }

    fun loadUrlWithoutCheck(url: String?) {
        // Calls the superclass loader directly, skipping the check; a null address is ignored.
        url?.let { super.loadUrl(it) }
    }

    /** How far the page content is scrolled. */
    fun realScrollY(): Int = coreView.scrollY

    fun back(): Boolean {
        // With nothing in the history, the back press is left to the caller.
        if (!canGoBack()) return false
        goBack()
        return true
    }

    /** Data handed to the page when it shows again (wvPopToDataEvent). */
    fun setDataOnActive(data: String?) {
        dataOnActive = data
    }

    /** A file input's picked files go to the page through this view's chrome client. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (webChromeClient as? WVUCWebChromeClient)?.onActivityResult(requestCode, resultCode, data)
    }

    fun doDestory() {
        // Unregistered before destroy, so the dispatcher does not keep a destroyed view.
        GalveMexH5EventDispatcher.unregister(this)
        destroy()
    }
}
