/*
 * Defines the navigation contract. A target can be opened from a Uri, a URL string, a scheme URL,
 * an action with its business type, or a Flutter page name, and each call returns a Boolean.
 * newHandler supplies an INavHandler that gathers action, sub-action, Uri, Bundle and flags before
 * navigate runs. Implementations of INavigatorInterceptor, such as BaseN2TInterceptor, report
 * through canHandle whether a Uri concerns them and through handleInterceptor whether they took
 * it. ActionBizType labels which business an action belongs to.
 */
package com.alibaba.pictures.cornerstone.protocol

import android.content.Context
import android.net.Uri
import android.os.Bundle

interface INavigator {
    /**
     * openUri takes the same context, Uri, Bundle and nullable requestCode as handleInterceptor,
     * so the same arguments can be passed on to an interceptor.
     */
    fun openUri(context: Context?, uri: Uri?, bundle: Bundle?, requestCode: Int?): Boolean
    fun openUrl(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?): Boolean
    fun openSchemeUrl(
        context: Context?,
        schemeUrl: String?,
        bundle: Bundle?,
        requestCode: Int?
    ): Boolean

    fun openWithBizType(
        context: Context?,
        uri: Uri?, action: String?, actionBizType: ActionBizType?,
        bundle: Bundle?, requestCode: Int?
    ): Boolean

    fun openFlutterPage(context: Context?, pageName: String, bundle: Bundle?, requestCode: Int?): Boolean

    fun newHandler(context: Context?): INavHandler
    interface INavigatorInterceptor {

        /**
         * 判断某个URL是否需要拦截
         *
         * @param uri    原始Intent中的权限路由URL
         * @param bundle Intent的Bundle参数
         * @return true:需要拦截；false：不需要拦截
         */
        fun canHandle(uri: Uri?, bundle: Bundle?): Boolean

        /**
         * 执行对uri的拦截
         *
         * @param context     上下文
         * @param uri         原始Intent中的权限路由URL
         * @param bundle      原始Intent中额外携带的参数
         * @param requestCode
         * @return true:表示已拦截, false: 表示未被该拦截器处理
         */
        fun handleInterceptor(
            context: Context?,
            uri: Uri?,
            bundle: Bundle?,
            requestCode: Int?
        ): Boolean
    }

    enum class ActionBizType(name: String?) {
        TPP("tpp"),
        DM("dm"),
        DM_INNER("dmInner"),
        DENGTA("dengta"),
        HKT("hkt");

    }

    // 链式调用 openUri
    interface INavHandler {
        /**
         * Every with-call and reset return the handler, so calls chain up to navigate.
         */
        fun withAction(action: String?, actionBizType: ActionBizType): INavHandler

        fun withSubAction(subAction: String?): INavHandler

        fun withUri(uri: Uri?): INavHandler

        fun withBundle(bundle: Bundle?): INavHandler

        fun withFlags(flags: Int): INavHandler

        fun navigate(requestCode: Int?): Boolean

        fun reset(): INavHandler
    }
}
