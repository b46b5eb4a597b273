/*
 * A web container fragment that completes the inherited WebView setup with its own settings,
 * optional inline HTML, a client that routes callbacks into overridable hooks, and back handling.
 * setupWebView is final, so subclasses customise behaviour through onUrlStarted, interceptRequest
 * and injectSafeAreaInset. After each page finishes, the bottom safe area is written into the page
 * as a CSS variable. Back presses go first to the inherited onBackPressed, and the navigation
 * stack is popped only when that call returns false.
 */
package com.garsavan.web.h5container

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.Insets
import androidx.navigation.fragment.findNavController
import android.view.WindowManager
import com.garsavan.basic.utils.EdgeToEdgeUtil
import com.garsavan.web.h5container.webclient.RequestInspectorWebViewClient
import com.garsavan.web.h5container.webclient.WebViewRequest
import com.galvemex.android.h5container.ui.GalveMexH5Fragment

open class H5ContainerFragment : GalveMexH5Fragment() {

    private var formData: String? = null

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    final override fun setupWebView() {
        super.setupWebView()
        allowScreenshot()
        val configs = { it: WebSettings ->
            val chromeVersionConfig = ChromeVersionConfig(DEFAULT_VALUE, context, true)
            chromeVersionConfig.init(it, false, true)
        }

        // The settings lambda runs after JavaScript and the mixed-content policy are set, so its
        // changes are applied last.
        webView?.settings?.let {
            it.javaScriptEnabled = true
            it.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            configs.invoke(it)
        }

        formData = arguments?.getString("form_data")
        // Inline HTML from the form_data argument is loaded with a null base URL; a null or empty
        // argument skips loading.
        if (!TextUtils.isEmpty(formData)) {
            webView?.loadDataWithBaseURL(null, formData?:"", "text/html", "UTF-8", null)
        }


        // This assignment replaces any client set by super.setupWebView. Because onPageFinished
        // does not call super, only injectSafeAreaInset runs at that point.
        webView?.webViewClient = object :
            RequestInspectorWebViewClient(webView!!) {
            override fun shouldInterceptRequest(
                view: WebView, webViewRequest: WebViewRequest
            ): WebResourceResponse? {
                return this@H5ContainerFragment.interceptRequest(view, webViewRequest)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@H5ContainerFragment.injectSafeAreaInset(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@H5ContainerFragment.onUrlStarted(url)
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {}

        // Returning true consumes every long press on the WebView.
        webView?.setOnLongClickListener { true }

        // The callback is tied to this fragment's lifecycle, so it is active only while the
        // fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    open fun onUrlStarted(url: String?) {

    }

    open fun interceptRequest(
        view: WebView, webViewRequest: WebViewRequest
    ): WebResourceResponse? {
        // By default, no substitute response is supplied for any request.
        return null
    }

    open fun injectSafeAreaInset(view: WebView?, url: String?) {
        val insets: Insets? = EdgeToEdgeUtil.insets
        val bottom: Int? = insets?.bottom
        // Converts the bottom inset from pixels to CSS px by dividing by density, using 30 when
        // there are no insets. For example, a bottom inset of 90 at density 3.0 gives 30.0,
        // written as '30.0px'; the fallback at density 2.0 gives 15.0px.
        val value = (bottom ?: 30) / getResources().displayMetrics.density
        val cssVariableCode =
            "document.documentElement.style.setProperty('--safe-area-inset-bottom', '$value" + "px');"
        view?.evaluateJavascript(cssVariableCode, null)
    }

    private fun allowScreenshot() {
        // FLAG_SECURE is cleared only on API 29 and above; on older versions the window flags are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity?.window?.let { it.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only a false result from onBackPressed pops this fragment's navigation back stack.
            if (!this@H5ContainerFragment.onBackPressed()) {
                this@H5ContainerFragment.findNavController().popBackStack()
            }
        }
    }
}
