/*
 * Initializes the network SDK and its session center at startup, after SecurityGuardStartUp and
 * CornerstoneStartUp. Inside one try block the steps run in order: SDK init, ttid, session center,
 * then the time-change receiver and an immediate server-time refresh. An exception at any step
 * skips the rest and is only logged.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.startup.Initializer
import anet.channel.GlobalAppRuntimeInfo
import anet.channel.SessionCenter
import anet.channel.entity.ENV
import anetwork.channel.http.NetworkSdkSetting
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.common.config.HKTTimerSync
import kotlinx.coroutines.launch

/**
 * 网络框架初始化
 */
class NetworkStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initNetwork(context)
        return "NetworkStartUp"
    }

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
        try {
            NetworkSdkSetting.init(context)
            GlobalAppRuntimeInfo.setTtid(AppInfoProxy.getTtid())
            // Sessions follow the Cornerstone environment (ONLINE in release builds).
            SessionCenter.init(context, AppInfoProxy.getAppKey(), if (AppInfoProxy.getEnvMode() == EnvMode.ONLINE) ENV.ONLINE else ENV.PREPARE)
            // Server time: synced now, and again whenever the device's clock or time zone changes.
            val timeChanges = IntentFilter(Intent.ACTION_TIME_CHANGED).apply { addAction(Intent.ACTION_TIMEZONE_CHANGED) }
            // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver; the time and
            // time-zone broadcasts come from the system and still arrive.
            ContextCompat.registerReceiver(context.applicationContext, HKTTimerSync.timeChangeReceiver, timeChanges, ContextCompat.RECEIVER_NOT_EXPORTED)
            // launch returns at once, so create does not wait for this first refresh to finish.
            HKTTimerSync.timeChangeReceiver.launch { HKTTimerSync.refreshSystemTime(0L, 0) }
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
