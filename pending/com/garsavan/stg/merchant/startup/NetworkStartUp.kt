package com.garsavan.stg.merchant.startup

import android.content.Context
import anet.channel.GlobalAppRuntimeInfo
import anet.channel.SessionCenter
import anet.channel.entity.ENV
import anetwork.channel.http.NetworkSdkSetting
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy

/**
 * 网络框架初始化
 */
class NetworkStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initNetwork(context)
        return "NetworkStartUp"
    }

    /**
     * These finish before this one, since the session setup below reads AppInfoProxy.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            SecurityGuardStartUp::class.java,
            CornerstoneStartUp::class.java,
        )
    }

    /**
     * 初始化网络框架
     */
    fun initNetwork(context: Context) {
        // Errors are only logged, so the image and pay startups that depend on this one still run.
        try {
            NetworkSdkSetting.init(context)
            GlobalAppRuntimeInfo.f("YOUR_TTID")
            // Sessions are set up for ENV.PREPARE, not the online environment.
            SessionCenter.o(context, AppInfoProxy.c.i(), ENV.PREPARE)
        } catch (e: Exception) {
            logMessage("NetworkStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    companion object {
    }
}
