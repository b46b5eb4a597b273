/*
 * Runs URL safety checks and app URL routing for a UC web view. When doUrlCheck is on,
 * shouldOverrideUrlLoading asks GalveMexUrlChecker whether to intercept a URL. If so, it raises
 * isUrlChecking and has a GalveMexUCWebView load a check page built from that URL, and while the
 * flag is up no further URLs are checked. The flag drops when a page accepted by isCheckHostUrl
 * finishes or fails, or when a URL passes unintercepted. URLs that pass go to the container's
 * urlHandler, then to the WindVane parent.
 */
package com.galvemex.android.h5container.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.taobao.windvane.extra.uc.WVUCWebViewClient
import android.taobao.windvane.webview.IWVWebView
import com.taobao.tao.log.TLog
import com.galvemex.android.h5container.GalveMexH5Container
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.utils.LogUtil
import com.uc.webview.export.WebResourceRequest
import com.uc.webview.export.WebResourceResponse
import com.uc.webview.export.WebView

/**
 * doUrlCheck defaults to false, so checking is off unless the creator enables it, and both it and
 * isUrlChecking are public vars that outside code may change.
 */
open class GalveMexUCWebViewClient(context: Context, var doUrlCheck: Boolean = false) : WVUCWebViewClient(context) {

    var isUrlChecking = false

    /**
     * Example: with doUrlCheck true and isUrlChecking true this gives false, so while a check page
     * is pending, URLs skip interception and go straight to the handler path.
     */
    private fun needCheckUrl(): Boolean = doUrlCheck && !isUrlChecking

    override fun onPageFinished(view: WebView?, url: String?) {
        LogUtil.w("safecheck", "onPageFinished url：$url")
        // Only URLs accepted by isCheckHostUrl clear the flag, so other pages finishing leave a
        // pending check in place.
        if (GalveMexUrlChecker.isCheckHostUrl(url)){
            LogUtil.w("safecheck", "onPageFinished 状态重置 url：$url")
            isUrlChecking = false
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        LogUtil.w("safecheck", "onPageStarted url：$url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        LogUtil.d("safecheck", "onReceivedError：$failingUrl")
        // Network errors here and HTTP errors below on a check-host URL also clear the flag, so a
        // failed check page does not stop later URLs from being checked.
        if (GalveMexUrlChecker.isCheckHostUrl(failingUrl)){
            isUrlChecking = false
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
        TLog.e("", "picture-ucweb", "onReceivedError： " + failingUrl + "  " + description + "  code:" + errorCode)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        LogUtil.d("safecheck", "onReceivedError：${request?.url?.toString()}")
        if (GalveMexUrlChecker.isCheckHostUrl(request?.url?.toString())){
            isUrlChecking = false
        }
        super.onReceivedHttpError(view, request, response)
        TLog.e("", "picture-ucweb", "onReceivedHttpError： " + request?.url?.toString() + "  " + response?.reasonPhrase + "  code:" + response?.statusCode)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The checker gets the parent's context, or null if mContext or its referent is gone, and
        // the view only when it is an IWVWebView.
        if (needCheckUrl() && GalveMexUrlChecker.shouldInterceptUrl4Security(url, mContext?.get(), view as? IWVWebView)) {
            LogUtil.w("safecheck", "shouldOverrideUrlLoading 状态true 拦截：" + url)
            // The original URL is cancelled; only GalveMexUCWebView loads the check page, bypassing
            // this check.
            isUrlChecking = true
            // With a null view or any other view type, nothing new loads, yet the flag stays
            // raised and true still cancels the original URL.
            view?.run {
                if (view is GalveMexUCWebView){
                    view.loadUrlWithoutCheck(GalveMexUrlChecker.prepareSafeCheckUrl(url, false))
                }
            }
            return true
        }
        // Reaching here clears the flag even when no check ran, e.g. doUrlCheck false, or a check
        // that was pending.
        isUrlChecking = false
        LogUtil.w("safecheck", "shouldOverrideUrlLoading 状态false 不拦截：" + url)
        val context = mContext?.get()
        if (context is Activity && url != null) {
            val urlHandler = GalveMexH5Container.urlHandler
            if (urlHandler != null) {
                // When the handler claims the URL, true cancels the load and the activity may
                // close: with empty history it finishes outright, otherwise only if the current
                // history entry's URL is on ConfigUpdater's redirect whitelist.
                if (urlHandler.shouldOverrideUrlLoading(context, url, view as IWVWebView)) {
                    // A null view or null history list counts as handled without closing anything.
                    val backForwardList = view?.copyBackForwardList() ?: return true
                    val size = synchronized(backForwardList) { backForwardList.size }
                    if (size == 0 && !context.isFinishing) {
                        context.finish()
                        return true
                    }
                    val currentItem = backForwardList.currentItem
                    var url2: String? = null
                    url2 = currentItem?.let { it.url }
                    if (ConfigUpdater.inRedirectWhiteList(url2) && !context.isFinishing) {
                        context.finish()
                    }
                    return true
                }
            }
        }
        // The handler gets non-HTTP URLs only when the context is an Activity; with no handler,
        // false lets the WebView load the URL itself.
        if (url != null && !GalveMexUrlChecker.isHttpUrl(url)) {
            val urlHandler = GalveMexH5Container.urlHandler ?: return false
            if (context is Activity) {
                urlHandler.handleUrl(context, url, true, if (view is IWVWebView) view else null)
                return true
            }
        }
        // HTTP URLs, and non-HTTP ones without an Activity, fall back to WindVane's default
        // handling.
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * The request-based overload only logs the redirect flag and URL, then defers to the parent.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LogUtil.d("safecheck", "shouldOverrideUrlLoading: isRedirect=${request?.isRedirect} url= ${request?.url}")
        return super.shouldOverrideUrlLoading(view, request)
    }

}
