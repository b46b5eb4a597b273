/*
 * Answers questions about the app's identity: client name, ttid and environment come from
 * Cornerstone, version and debuggable flag from the Application, and the app key from
 * SecurityGuard.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.app.Application
import android.content.pm.ApplicationInfo
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.wireless.security.open.SecurityGuardManager

/**
 * The app's identity and environment, read from what the app gave [Cornerstone]. Without a base
 * info provider the ttid is empty and the environment is ONLINE.
 */
object AppInfoProxy {
    /**
     * Returns the object itself, for callers that expect an instance getter.
     */
    val instance: AppInfoProxy get() = this

    fun getApplication(): Application = Cornerstone.application

    fun getClientName(): String = Cornerstone.clientName

    fun getTtid(): String = Cornerstone.appBaseInfoProvider?.getTtid() ?: ""

    fun getEnvMode(): EnvMode = Cornerstone.appBaseInfoProvider?.getEnvMode() ?: EnvMode.ONLINE

    fun getAppVersion(): String = getApplication().let {
        // A null versionName gives "".
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    /** The app key that SecurityGuard's data store keeps for this app; "" when it keeps none. */
    fun getAppKey(): String = try {
        // Any exception from SecurityGuard also gives "".
        SecurityGuardManager.getInstance(getApplication()).staticDataStoreComp.getAppKeyByIndex(0, "") ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Infix and binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
     */
    fun isDebuggable(): Boolean =
        getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
