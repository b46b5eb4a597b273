/*
 * Implements INavigator on top of the shared ImsNav.navController. openUri asks registered
 * interceptors in insertion order and stops at the first one that can handle the uri and reports
 * success. openUrl shows web pages in the H5ContainerFragment route, with extras appended as query
 * text. openFlutterPage and openWithBizType read a RouteOption from the extras to choose pop
 * behaviour. openSchemeUrl and newHandler route through NavigationHandler. When navController is
 * null, no navigation happens, yet openUrl, openFlutterPage and openWithBizType with a uri still
 * return true.
 */
package com.garsavan.basic.nav

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.blankj.utilcode.util.LogUtils

public class NavigatorImpl : INavigator {
    private val interceptors = mutableListOf<INavigator.INavigatorInterceptor>()

    /**
     * Interceptors already in the list are ignored, so each one is asked only once.
     */
    fun addInterceptor(interceptor: BaseH2TInterceptor) {
        if (interceptors.contains(interceptor)) return
        interceptors.add(interceptor)
    }

    override fun openUri(context: Context?, uri: Uri?, extras: Bundle?, flags: Int?): Boolean {
        if (uri == null) return false
        interceptors.forEach {
            if (it.canHandle(uri, extras) &&
                it.handleInterceptor(context, uri, extras, flags)) {
                return true
            }
        }
        return false
    }

    override fun openUrl(context: Context?, pageUrl: String?, extras: Bundle?, flags: Int?): Boolean {
        // 1. <path>?<params>
        val params = extras?.keySet()?.mapNotNull { key ->
            when (key) {
                "native_request_code_android", "requestCode", "Pic_Nav_Request_Code" -> {
                    // 过滤兼容安卓原生代码走H5后拼的requestCode参数
                    return@mapNotNull null
                }
            }
            val value = extras[key] ?: return@mapNotNull null
            "$key=$value"
        } ?: emptyList()

        val url = if (params.isNotEmpty()){
            if (pageUrl?.contains("?") == true) {
                "$pageUrl&${params.joinToString("&")}"
            } else
                "$pageUrl?${params.joinToString("&")}"
        } else pageUrl

        // 2. Navigate
        if (url != null) {
            // Uses the String-route overload, with no popUpTo and no single-top.
            ImsNav.navController?.navigate("H5ContainerFragment", bundle = bundleOf("url" to url))
            return true
        }
        return false
    }
    
    override fun openFlutterPage(context: Context?, pageName: String, extras: Bundle?, flags: Int?): Boolean {
        try {
            // Extras are copied after the page name, so an extras key flutter_page_name overrides
            // it.
            val bundle = bundleOf("flutter_page_name" to pageName).also {
                extras?.let { extra -> it.putAll(extra) }
            }
            val option = RouteOption.parseFrom(bundle)

            if (option.popUpToView) {
                ImsNav.navController?.navigate(
                    "flutterNavDialogPage", option.popUpToRoute, bundle, option.inclusive
                )
            } else {
                ImsNav.navController?.navigate(
                    "flutterNavPage", option.popUpToRoute, bundle, option.inclusive
                )
            }
        } catch (e: Exception) {
            LogUtils.e("", e)
        }
        // Exceptions are logged and the request is still reported as handled.
        return true // 表示已处理该 url
    }

    override fun openWithBizType(
        context: Context?,
        uri: Uri?,
        action: String?,
        bizType: INavigator.ActionBizType?,
        extras: Bundle?,
        flags: Int?
    ): Boolean {
        // 1. 解析扩展参数
        val option = RouteOption.parseFrom(extras)
        // Only a flag equal to 1 means single-top; null or any other value means normal.
        val launchMode = if (flags == LaunchMode.SINGLE_TOP.mode) LaunchMode.SINGLE_TOP else LaunchMode.NORMAL

        // 2. 跳转，返回值表示是否处理该 uri
        if (uri != null) {
            // The action, which is the uri path from NavigationHandler, is passed as subAction, so
            // the destination is found by path, not by host.
            ImsNav.navController?.let {
                navigateWithOptions(
                    it,
                    launchMode == LaunchMode.SINGLE_TOP,
                    uri,
                    extras,
                    option.popUpToRoute,
                    action,
                    option.inclusive
                )
            }
            return true
        }
        return false
    }

    /**
     * Each scheme url gets a fresh handler, so interceptors are tried first.
     */
    override fun openSchemeUrl(context: Context?, schemeUrl: String?, extras: Bundle?, flags: Int?): Boolean =
        newHandler(context).withSubAction(schemeUrl).withBundle(extras).navigate(flags)

    override fun newHandler(context: Context?): INavigator.INavHandler {
        // Each handler starts with interceptors enabled and keeps its own uri and extras.
        val handler = NavigationHandler(this)
        handler.context = context
        return handler
    }
}
