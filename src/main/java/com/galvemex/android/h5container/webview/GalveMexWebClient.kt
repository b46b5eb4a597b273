/*
 * Intercepts WebView navigation for an optional URL security check, in-app page routing and
 * non-HTTP schemes. When checking is on and GalveMexUrlChecker asks for it, the load is replaced
 * by the URL from prepareSafeCheckUrl and isUrlChecking is raised. The flag drops again when a URL
 * matching isCheckHostUrl finishes or fails, or when a later navigation is not intercepted.
 * Navigations that pass go next to GalveMexH5Container.urlHandler, which may consume them and
 * close the hosting Activity. Anything left goes to the WindVane base client.
 */
package com.galvemex.android.h5container.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.taobao.windvane.webview.IWVWebView
import android.taobao.windvane.webview.WVWebViewClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.taobao.tao.log.TLog
import com.galvemex.android.h5container.GalveMexH5Container
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.utils.LogUtil

open class GalveMexWebClient(
    context: Context?,
    // 是否对URL进行检查
    var doUrlCheck: Boolean = false
) :
    WVWebViewClient(context) {
    // url是否正在检查中
    var isUrlChecking = false

    /**
     * 判断是否需要检测URL
     */
    private fun needCheckUrl() = doUrlCheck && !isUrlChecking

    override fun onPageFinished(wvWebView: WebView?, url: String?) {
        LogUtil.d("safecheck", "onPageFinished url：$url")
        //如果是检测服务端url则重置状态
        if (GalveMexUrlChecker.isCheckHostUrl(url)) {
            LogUtil.d("safecheck", "onPageFinished 状态重置 url：$url")
            isUrlChecking = false
        }
        super.onPageFinished(wvWebView, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        //如果是检测服务端异常则重置状态，可以再走一次检测
        if (GalveMexUrlChecker.isCheckHostUrl(failingUrl)) {
            // Clearing the flag lets the next navigation be intercepted again; without this reset,
            // needCheckUrl would stay false for this client after a failed check page.
            isUrlChecking = false
        }
        super.onReceivedError(webView, errorCode, description, failingUrl)
        TLog.e("", "picture-ucweb", "onReceivedError： $failingUrl  $description  code:$errorCode")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        //如果是检测服务端异常则重置状态，可以再走一次检测
        if (GalveMexUrlChecker.isCheckHostUrl(request?.url?.toString())) {
            // This is the same reset as in onReceivedError, but for HTTP status errors, using the
            // URL taken from the request.
            isUrlChecking = false
        }
        super.onReceivedHttpError(view, request, errorResponse)
        TLog.e(
            "",
            "picture-ucweb",
            "onReceivedHttpError： ${request?.url}  ${errorResponse?.reasonPhrase}  code:${errorResponse?.statusCode}"
        )
    }

    /**
     * 安全检测拦截、定制页面跳转及自定义url scheme处理
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        //是否需要做安全检测
        val needCheck =
            needCheckUrl() && GalveMexUrlChecker.shouldInterceptUrl4Security(
                url,
                mContext,
                view as? IWVWebView
            )
        // needCheck is false whenever doUrlCheck is off or a check is pending, and then
        // shouldInterceptUrl4Security is never called because && short-circuits.
        if (needCheck) {
            LogUtil.w("safecheck", "shouldOverrideUrlLoading 状态true 拦截：$url")
            isUrlChecking = true
            //拦截，需要进行检测，则调用后转换url，并loadUrlWithoutCheck()
            val mUrl = GalveMexUrlChecker.prepareSafeCheckUrl(url, false)
            // The rewritten URL is loaded only on a GalveMexWebView; otherwise nothing is loaded,
            // yet the original navigation is still cancelled by returning true.
            if (mUrl != null && view is GalveMexWebView) {
                view.loadUrlWithoutCheck(mUrl)
            }
            return true
        } else {
            // Every navigation that is not intercepted clears the flag, including one made while a
            // check is pending, so the navigation after it can be checked again.
            isUrlChecking = false
            LogUtil.w("safecheck", "shouldOverrideUrlLoading 状态false 不拦截：$url")
        }
        // 只针对外露的Activity的加载链接处理activity关闭逻辑
        val activity: Activity? = mContext as? Activity
        //内部跳转定制页面直接拦截处理
        if (activity != null && url != null){
            val urlHandler = GalveMexH5Container.urlHandler
            // When the handler consumes the URL, the code decides whether the Activity should
            // close. For example, a freshly opened container whose first load is handled has an
            // empty back-forward list, so the Activity finishes.
            if (urlHandler?.shouldOverrideUrlLoading(activity, url, view as IWVWebView) == true) {
                view?.let {
                    val list = it.copyBackForwardList()
                    if (list != null) {
                        if (list.size == 0 && !activity.isFinishing) {
                            activity.finish()
                            return true
                        }
                        //直接拦截
                        if (ConfigUpdater.inRedirectWhiteList(
                                list.currentItem?.url
                            ) && !activity.isFinishing
                        ) {
                            // The Activity also closes when the page currently shown is on the
                            // redirect white list; every URL the handler consumes returns true.
                            activity.finish()
                        }
                    }
                }
                return true
            }
        }
        //自定义url scheme跳转
        if (url != null && !GalveMexUrlChecker.isHttpUrl(url)){
            // With no urlHandler configured, returning false lets the WebView try the non-HTTP URL
            // itself; without an Activity, the URL falls through to the base client.
            val urlHandler = GalveMexH5Container.urlHandler ?: return false
            if (activity != null) {
                urlHandler.handleUrl(activity, url, true, view as? IWVWebView)
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // WebResourceRequest.isRedirect exists only from API 24, hence the guard. This overload
        // only logs, then leaves the decision to the base client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.d(
                "safecheck",
                "shouldOverrideUrlLoading: isRedirect=${request?.isRedirect}" + " url= ${request?.url}"
            )
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
