/*
 * Turns a navigation request into a call on an INavigator, choosing the channel from the stored
 * uri. Callers chain withUri or withSubAction, withBundle and withFlags, then call navigate; each
 * setter only overwrites a field of this handler. navigate first offers the uri to the navigator's
 * interceptors unless reset was called. Non-web uris then go to openFlutterPage when the host is
 * flutter and to openWithBizType otherwise, while http and https go to openUrl. extractQueryBundle
 * merges the uri's query into the extras for the flutter and native channels.
 */
package com.garsavan.basic.nav

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.impl.nav.NavHelper
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.cornerstone.util.extension.getQueryParameterNames as queryParameterNameSet

/**
 * 将 uri 的 query 参数补充到 bundle 中，已存在的 key 不覆盖
 */
fun extractQueryBundle(uri: Uri?, bundle: Bundle?): Bundle? {
    // A null uri returns the given bundle unchanged, even when that is null; otherwise the given
    // bundle is filled in place, or a new one is created.
    if (uri == null) return bundle
    val b = bundle ?: Bundle()
    val queryNames = uri.queryParameterNameSet()
    if (queryNames.isNotEmpty()) {
        for (key in queryNames) {
            val value = uri.getQueryParameter(key)
            // Empty values are skipped and existing keys win. For example,
            // ?inclusive=true&pageIndex=2 yields Boolean true and the String "2", because numbers
            // stay strings.
            if (!value.isNullOrEmpty() && b[key] == null) {
                when (value) {
                    "true" -> b.putBoolean(key, true)
                    "false" -> b.putBoolean(key, false)
                    else -> b.putString(key, value)
                }
            }
        }
    }
    return b
}

public open class NavigationHandler(private val navigator: INavigator?) : INavigator.INavHandler {

    private var uri: Uri? = null
    /**
     * Set by reset; when true, navigate skips the interceptor pass.
     */
    protected var skipInterceptor: Boolean = false
    private var extras: Bundle? = null
    /**
     * Set only by withFlags, not by navigate's argument, and copied into extras under
     * Pic_Nav_Request_Code.
     */
    private var requestCode: Int? = null
    private var bizType: INavigator.ActionBizType? = null

    var context: Context? = null

    override fun withUri(uri: Uri?): INavigator.INavHandler {
        this.uri = uri
        return this
    }

    /**
     * 根据 action 与业务类型拼接跳转地址
     * @return [INavigator.INavHandler]
     */
    override fun withAction(action: String?, bizType: INavigator.ActionBizType): INavigator.INavHandler {
        // A null action becomes an empty string, and the built url replaces uri only when it is
        // non-empty.
        val builderActionUrl = NavHelper.buildActionUrl(action ?: "", bizType)
        this.bizType = bizType
        return withSubAction(builderActionUrl)
    }


    /**
     * Only sets skipInterceptor; the uri, extras and flags keep their values.
     */
    override fun reset(): INavigator.INavHandler {
        skipInterceptor = true
        return this
    }

    override fun navigate(requestCode: Int?): Boolean {
        LogProxy.d(TAG, "--toPage start :: pageUrl=$uri--")
        if (uri == null) {
            LogProxy.e(TAG, "toPage fail,this.pageUri==null")
            return false
        } else {
            LogProxy.e(TAG, "skipInterceptor=$skipInterceptor")
            val skipInterceptor = skipInterceptor
            if (!skipInterceptor) {
                val navigator = this.navigator
                val uri = this.uri
                // If openUri returns false, the request falls through to the direct channels
                // below.
                val result = navigator != null && uri != null &&
                    navigator.openUri(this.context, uri, this.extras, requestCode)
                if (result) {
                    LogProxy.e(TAG, "handleInterceptor result = true")
                    return true
                }
            }

            // 兼容android原生代码启动H5时带的requestCode
            val oldRequestCode = this.requestCode
            // The code is added to extras after the interceptor pass above, and
            // NavigatorImpl.openUrl drops this key again.
            if (oldRequestCode != null) {
                val androidNativeRequestCode = oldRequestCode
                val bundle = this.extras ?: Bundle()
                bundle.putInt("Pic_Nav_Request_Code", androidNativeRequestCode)
                this.extras = bundle
            }

            // Any scheme other than http and https, including a null one, returns from this block
            // and never reaches openUrl.
            val scheme = this.uri?.scheme
            if (scheme != "http" && scheme != "https") {
                if (this.uri?.host == "flutter") {
                    val bundle = this.extras
                    var result = false
                    val uri = this.uri
                    val host = context
                    val navigator = this.navigator
                    if (navigator != null && uri != null) {
                        val page = uri.path
                        page?.let {
                            val queryBundle = extractQueryBundle(uri, bundle)
                            result = navigator.openFlutterPage(host, it.trim().removePrefix("/"), queryBundle, requestCode)
                        }
                    }
                    return result
                } else {
                    val navigator = this.navigator
                    val uri = this.uri
                    // the route is the path without its leading "/" ("/mainPage" -> "mainPage")
                    val path = uri?.path?.trim()?.removePrefix("/")
                    // The whole uri is passed with the route, and navigateWithOptions looks up
                    // this path rather than the host.
                    if (navigator != null && path != null) {
                        val result = navigator.openWithBizType(
                            this.context, uri, path, bizType, extractQueryBundle(uri, extras), requestCode
                        )
                        if (result) {
                            return true
                        }
                    }
                    return false
                }
            }
        }

        // url调用
        val navigator = this.navigator
        // Only http and https reach this call; the uri string goes with the raw extras, and its
        // query is not merged into them.
        return navigator?.openUrl(this.context, this.uri.toString(), this.extras, requestCode) ?: false
    }

    override fun withSubAction(pageUrl: String?): INavigator.INavHandler {
        try {
            if (pageUrl != null && pageUrl.isNotEmpty()) {
                // A null or empty url keeps the previous uri, and a parse exception is only
                // logged.
                this.uri = Uri.parse(pageUrl)
            }
        } catch (e: Exception) {
            LogProxy.e(TAG, e.toString())
        }

        return this
    }


    override fun withBundle(data: Bundle?): INavigator.INavHandler {
        this.extras = data
        return this
    }

    override fun withFlags(flags: Int): INavigator.INavHandler {
        // Stored as requestCode and used only to tag the extras in navigate.
        this.requestCode = flags
        return this
    }

    companion object {
        private const val TAG: String = "NavigatorHandler"
    }
}
