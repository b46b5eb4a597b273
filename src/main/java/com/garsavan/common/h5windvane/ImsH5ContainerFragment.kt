/*
 * Hosts an H5 page in a WebView, keeps its localStorage supplied with account, token and language
 * values, and can send its GET and POST backend calls through a native network client. onCreate
 * adds a PageInfo to ImsNav.backStack, and onDestroy removes it. createView caches the root view,
 * and onViewCreated starts a TokenRefreshTimer each time but registers JS objects and loads the
 * URL only once per instance. On each page start, onUrlStarted writes storage entries and reads
 * '__STORAGE__' back so CsrTokenCallback can rewrite it through updateCsrTokenInLocalStorage.
 * interceptRequest acts only while the shared HKTH5NetworkProxy.proxyType is NativeRequest, which
 * onViewCreated sets.
 */
package com.garsavan.common.h5windvane

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import android.webkit.WebView

import anet.channel.request.ByteArrayEntry

import anetwork.channel.aidl.adapter.NetworkProxy
import anetwork.channel.degrade.DegradableNetwork
import anetwork.channel.entity.RequestImpl

import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.basic.extensions.toJson
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.PageInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.bean.H5CsrInfoBean
import com.garsavan.common.h5windvane.inject.HKTInjectUtils
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface.Companion.isBackendUrl
import com.garsavan.common.h5windvane.netproxy.HKTH5NetworkProxy
import com.garsavan.common.network.config.NetConfig
import com.garsavan.common.security.SecurityGuardComUtils
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.uikit.ui.widget.SafeAreaFrameLayout
import com.garsavan.web.h5container.H5ContainerFragment
import com.garsavan.web.h5container.webclient.WebViewRequest
import com.galvemex.android.h5container.config.GalveMexUrlChecker

import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

@Graph("H5ContainerFragment")
open class ImsH5ContainerFragment : H5ContainerFragment() {

    /**
     * Added to ImsNav.backStack in onCreate and removed in onDestroy; stays null when no url
     * argument was given.
     */
    private var pageInfo: PageInfo? = null
    /**
     * Replaced on each onViewCreated after cancelling the previous one, and cancelled in
     * onDestroyView.
     */
    private var tokenTimer: CountDownTimer? = null
    /**
     * Set by the first onViewCreated. Later calls after view recreation skip JS object
     * registration, setup and URL loading.
     */
    private var initialized = false
    private var rootView: View? = null
    /**
     * Url argument, with the devtool parameter appended in debug builds; used for the back-stack
     * entry and the page event.
     */
    private var url: String? = null
    /**
     * Builds the view tree on the first call only and returns the cached one afterwards, so the
     * back button listener is set once and the same tree is reused when the view is recreated.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (rootView == null) {
            rootView = super.createView(inflater, container)
            titleBar.setLeftButtonListener { backPressed() }
        }
        return rootView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")
        // Debug builds append the devtool=vconsole query parameter.
        url = if (AppUtils.isAppDebug()) {
            "$url&devtool=vconsole"
        } else {
            url
        }
        // Pushed to the shared back stack only when a url is present; onDestroy removes this same
        // entry.
        url?.let {
            pageInfo = PageInfo("$it", "$tag")
            ImsNav.backStack.add(pageInfo!!)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        url?.let {
            ExploreEventManager.startPageEvent(
                "$it",
                this::class.java.simpleName,
                emptyMap()
            )
        }

        TextUtils.isEmpty(url)
        // Wraps the base view in a SafeAreaFrameLayout with bottomSafe set. The base view may
        // still have a parent, such as a wrapper from an earlier onCreateView, and
        // ViewGroup.addView throws for a child that has one, so it is detached first.
        return SafeAreaFrameLayout(requireContext(), null).also {
            val rootView = super.onCreateView(inflater, container, savedInstanceState)
            if (rootView != null) {
                val parent = rootView.parent as? ViewGroup
                parent?.removeView(rootView)
                it.bottomSafe = true
                it.addView(rootView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is removed when pageInfo is null, i.e. when no url was given.
        pageInfo?.let { ImsNav.backStack.remove(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the refresh timer along with the view; onViewCreated starts a fresh one when the
        // view comes back.
        tokenTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //在过期前两分钟进行一次token刷新
        val refreshTime = IMSAccount.csrInfo.expireTime - TimeUnit.MINUTES.toMillis(2)
        val currentTime = System.currentTimeMillis()
        val differenceTime = refreshTime - currentTime
        //时间戳用的Long
        val tick = when {
            differenceTime > TimeUnit.MINUTES.toMillis(20) -> TimeUnit.MINUTES.toMillis(10)
            differenceTime > TimeUnit.MINUTES.toMillis(10) -> TimeUnit.MINUTES.toMillis(5)
            differenceTime > TimeUnit.MINUTES.toMillis(3) -> TimeUnit.MINUTES.toMillis(1)
            else -> 1000L
        }
        tokenTimer?.cancel()
        // The timer runs for differenceTime in total. If the refresh point has already passed,
        // differenceTime is zero or negative, and Android's CountDownTimer finishes at once,
        // refreshing the token immediately.
        tokenTimer = TokenRefreshTimer(differenceTime, tick, this).start()
        // Everything below runs once per fragment instance, because the cached view keeps its JS
        // objects and loaded page across view recreation.
        if (initialized) {
            return
        }
        initialized = true
        HKTRequestInspectorJavaScriptInterface(webView)
        var url = arguments?.getString("url")
        // Exposes this fragment to page scripts under three names: fragment, NavigationBarProvider
        // and KeyboardHookProvider.
        webView?.addJsObject("fragment", this)
        //注册原生方法
        webView?.addJsObject("NavigationBarProvider", this)
        webView?.addJsObject("KeyboardHookProvider", this)
        setupWebView()
        // An empty or missing url loads nothing.
        if (!url.isNullOrEmpty()) {
            // fromQr may be stored as the string "true" or as a boolean. Bundle.getString gives
            // null for a boolean value and getBoolean gives false for a string, so each branch
            // matches one form. Both send the url through GalveMexUrlChecker.prepareSafeCheckUrl.
            if (arguments?.getString("fromQr", null) == "true") {
                url = GalveMexUrlChecker.prepareSafeCheckUrl(url, true)
            } else if (arguments?.getBoolean("fromQr", false) == true) {
                url = GalveMexUrlChecker.prepareSafeCheckUrl(url, true)
            }
            webView?.loadUrl(url!!)
        }
        //设置H5请求拦截器打桩
        HKTH5NetworkProxy.proxyType = HKTH5NetworkProxy.ProxyType.NativeRequest
    }


    override fun injectSafeAreaInset(view: WebView?, url: String?) {
        super.injectSafeAreaInset(view, url)
        LogUtils.dTag("H5ContainerFragment", "H5Fragment onPageFinished url=$url")
    }

    override fun onUrlStarted(url: String?) {
        LogUtils.dTag("H5ContainerFragment", "H5Fragment onPageStarted url=$url")
        // A pending key/value pair is written once into the starting page's localStorage and then
        // cleared, so later pages do not get it.
        HKTLocalStorageDataStore.localStoragePair?.let {
            HKTInjectUtils.setLocalStorageItem(webView, it.first as String, it.second as String?)
            HKTLocalStorageDataStore.localStoragePair = null
        }

        // Only pages whose url passes isBackendUrl against the H5 base url get the proxy script,
        // the account, token and language entries, and the '__STORAGE__' read that
        // CsrTokenCallback rewrites. Other pages get only the pending pair above.
        if (url != null && isBackendUrl(url, NetConfig.getDoloresNetConfig().buildH5BasicUrl())) {
            // 注入H5请求代理脚本
            if (isBackendUrl(url, NetConfig.getDoloresNetConfig().buildH5BasicUrl())
                && HKTH5NetworkProxy.proxyType != HKTH5NetworkProxy.ProxyType.None
            ) {
                // Runs the script held in HKTH5NetworkProxy.proxyBaseUrl in the page; skipped
                // while proxyType is None.
                webView?.evaluateJavascript("javascript: ${HKTH5NetworkProxy.proxyBaseUrl}", null)
            }

            //设置用户状态信息
            val userInfo = IMSAccount.userInfo
            //获取用户登录的状态信息
            userInfo?.sid?.let {
                // A null user, a null sid or an empty sid writes nothing, leaving any earlier
                // ACCOUNT_INFO in place.
                if (it.isEmpty()) {
                    return@let
                }
                // Stored as a one-entry JSON map holding the sid.
                val userInfoStr = mutableMapOf("" to it).toJson()
                LogUtils.dTag(
                    "H5ContainerFragment",
                    "updateUserInfoInLocalStorageIfNeed localStorage save value: $userInfoStr}"
                )
                HKTInjectUtils.setLocalStorageItem(
                    webView,
                    "ACCOUNT_INFO",
                    userInfoStr
                )
            }
            //设置csr的token信息
            webView?.evaluateJavascript(
                "localStorage.getItem('__STORAGE__');",
                CsrTokenCallback(
                    fragment = this@ImsH5ContainerFragment
                )
            )
            //当前语言
            val language = LanguageUtil.resolveLanguage().code
            HKTInjectUtils.setLocalStorageItem(webView, "LANGUAGETYPE", language)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Serializes the bean to JSON and writes it under '__STORAGE__' in the given fragment's
         * WebView. CsrTokenCallback calls it with either the rewritten stored value or a
         * token-only bean.
         */
        @JvmStatic
        fun updateCsrTokenInLocalStorage(
            fragment: ImsH5ContainerFragment,
            token: H5CsrInfoBean
        ) {
            LogUtils.dTag(
                "H5ContainerFragment",
                "updateCrsTokenInLocalStorageIfNeed localStorage save value: ${token.toJson()}"
            )
            HKTInjectUtils.setLocalStorageItem(
                fragment.webView,
                "__STORAGE__",
                token.toJson()
            )
        }
    }

    /**
     * Overrides without calling super, so the base class handling at this hook does not run.
     */
    override fun handleOnActivityCreated() {

    }

    /**
     * Builds a response from a native request for GET and POST calls to the backend base url while
     * proxyType is NativeRequest. Every other request, and any failure, gets null.
     */
    override fun interceptRequest(
        view: WebView,
        request: WebViewRequest
    ): WebResourceResponse? {
        //走Native的请求
        var result: WebResourceResponse? = null
        if (HKTH5NetworkProxy.proxyType == HKTH5NetworkProxy.ProxyType.NativeRequest) {
            // Matched against buildBasicUrl, unlike the page check in onUrlStarted, which uses
            // buildH5BasicUrl.
            val proxyUrl = NetConfig.getDoloresNetConfig().buildBasicUrl()
            val method: String = request.method
            val validateMethod = "GET".equals(method) || "POST".equals(method)
            val validateUrl = isBackendUrl(request.url, proxyUrl)

            if (validateUrl && validateMethod) {
                // Sends through DegradableNetwork with the context from DoloresBusiness; syncSend
                // below holds this thread until the response arrives.
                val proxyNetwork: NetworkProxy = DegradableNetwork(
                    DoloresBusiness.getInstance().context,
                    1
                )
                val httpParcel = RequestImpl(request.url)
                httpParcel.method = method
                // The page's body and each of its headers are copied onto the native request.
                val postData: ByteArray = request.body.toByteArray()
                httpParcel.bodyEntry =
                    ByteArrayEntry(postData)
                val headers = request.headers
                for (key in headers.keys) {
                    httpParcel.addHeader(key, headers[key])
                }
                // Headers from SecurityGuardComUtils are computed from the url, body and method,
                // and are added after the page's own headers.
                val securityFactorsImpl =
                    SecurityGuardComUtils.getSecurityFactorsImpl(
                        request.url,
                        request.body,
                        method,
                        false
                    )
                for ((key, value) in securityFactorsImpl) {
                    httpParcel.addHeader(key, value)
                }
                httpParcel.addHeader("x-bx-env", "web")
                // Content-Type application/json is added to every proxied request and is also the
                // fallback when the response has no Content-Type.
                var contentType = "application/json"
                httpParcel.addHeader("Content-Type", "application/json")
                // Any exception while sending or building the response is caught, leaving result
                // null.
                try {
                    val response =
                        proxyNetwork.syncSend(
                            httpParcel
                        )
                    response.connHeadFields["Content-Type"]?.first()?.let { contentType = it }
                    // The first Content-Encoding value, or UTF-8 when absent, is passed as the
                    // response encoding.
                    val contentEncoding: String =
                        response.connHeadFields["Content-Encoding"]?.first() ?: "UTF-8"
                    // A missing body becomes an empty stream.
                    val contentStream = ByteArrayInputStream(response.bytedata ?: ByteArray(0))
                    // Parameters after ';' are dropped, e.g. 'application/json; charset=utf-8'
                    // becomes 'application/json'.
                    contentType = contentType.split(";").toTypedArray()[0]
                    result = WebResourceResponse(
                        contentType,
                        contentEncoding,
                        contentStream
                    ).also {
                        // Only the first value of each response header is kept.
                        val responseHeaders = response.connHeadFields
                        val mappedHeaders: MutableMap<String, String> =
                            LinkedHashMap(responseHeaders.size)
                        for ((key1, value) in responseHeaders) {
                            mappedHeaders[key1] = value.first()
                        }
                        it.responseHeaders = mappedHeaders
                        // Android's WebResourceResponse rejects an empty reason phrase, so a blank
                        // desc is replaced by the status code text; for example, 404 with no desc
                        // gives "404".
                        it.setStatusCodeAndReasonPhrase(response.statusCode, response.desc.orEmpty().ifBlank { "${response.statusCode}" })
                    }
                } catch (e: Exception) {
                }
            }
        }
        return result
    }
}
