/*
 * Builds the app's route navigator at startup, after CornerstoneStartUp and FlutterStartUp, and
 * installs it into NavigatorProxy. A new NavigatorImpl gets three interceptors, added one by one
 * in this order: BlockAllowListInterceptor, H5ToNativeInterceptor, OpenOutsideInterceptor.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import androidx.startup.Initializer
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.common.nav.interceptor.BlockAllowListInterceptor
import com.garsavan.common.nav.interceptor.H5ToNativeInterceptor
import com.garsavan.common.nav.interceptor.OpenOutsideInterceptor

/**
 * 路由SDK初始化
 */
class RouterStartUp : BaseStartUp() {
    override fun create(context: Context): String {
        initRouter(context)
        return "RouterStartUp"
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            CornerstoneStartUp::class.java,
            FlutterStartUp::class.java,
        )
    }

    fun initRouter(context: Context) {
        try {
            // The proxy is assigned only after all interceptors are added. If any constructor or
            // addInterceptor call throws, the catch logs it and NavigatorProxy keeps the navigator
            // it held before.
            val navigator = NavigatorImpl()
            //添加拦截器
            navigator.addInterceptor(
                BlockAllowListInterceptor()
            )
            navigator.addInterceptor(
                H5ToNativeInterceptor()
            )
            navigator.addInterceptor(
                OpenOutsideInterceptor()
            )
            //设置导航器为路由导航
            // This replaces whatever navigator the proxy held before this startup ran.
            NavigatorProxy.navigator = navigator
        } catch (e: Exception) {
            logMessage("RouterStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
