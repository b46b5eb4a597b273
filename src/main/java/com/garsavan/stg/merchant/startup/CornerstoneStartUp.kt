/*
 * Sets up the Cornerstone library on the main thread once UtilsStartUp has run. initCornerstone
 * assigns the client name, the application and the config namespaces, then installs login and
 * app-info providers that query IMSAccount, Utils and SPUtils on every call instead of caching.
 * Release builds also write the ONLINE mode code to preferences. Any exception ends the remaining
 * steps and goes only to logMessage.
 */
package com.garsavan.stg.merchant.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.IAppBaseInfoProvider
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.alibaba.pictures.cornerstone.proxy.LoginManagerProxy
import com.alibaba.pictures.cornerstone.protocol.ILoginManager
import com.garsavan.common.account.IMSAccount
import com.garsavan.basic.APPClient
import com.garsavan.basic.extensions.firstServiceOrNull
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.garsavan.common.build.BuildTypeService
import com.garsavan.stg.merchant.build.BuildType
import java.util.ServiceLoader

/**
 * cornerstone初始化
 */
class CornerstoneStartUp : BaseStartUp() {

    /**
     * Returns the class name as the startup result once init has run, even if init caught a
     * failure.
     */
    override fun create(context: Context): String {
        initCornerstone(context)
        return "CornerstoneStartUp"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * UtilsStartUp must finish first, because getTtid() and getEnvMode() below call Utils.getApp() and SPUtils.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // 依赖UtilsStartUp
        val list: MutableList<Class<out Initializer<*>>> = mutableListOf()
        list.add(UtilsStartUp::class.java)
        return list
    }

    fun initCornerstone(context: Context) {
        logMessage("CornerstoneStartUp start init...")
        try {
            // A failed cast throws here, and the catch below then skips every later assignment.
            val application = context.applicationContext as Application
            Cornerstone.clientName = APPClient.STGM.clientName
            Cornerstone.application = application
            CloudConfigProxy.namespace = "android_stg_merchant_config"
            LocalKVProxy.namespace = "ims_stg_merchant_local_kv_data"
            // The login state that Cornerstone's users (e.g. the H5 user-info plugin) read.
            LoginManagerProxy.loginManager = object : ILoginManager {
                // Delegates on every call, so a login or logout is seen without reinstalling the
                // manager.
                override fun isLogin(): Boolean = IMSAccount.isLoggedIn()

                // Computed on each access; it yields null when IMSAccount has no userInfo.
                override val userId: String?
                    get() = IMSAccount.userInfo?.mixId
            }
            //设置app基本信息
            Cornerstone.appBaseInfoProvider = object : IAppBaseInfoProvider {
                override fun getTtid(): String {
                    return Utils.getApp().packageName + "@android_" + AppUtils.getAppVersionName()
                }

                override fun getEnvMode(): EnvMode {
                    // Reads the default SPUtils store on each call and gets -1 when the key is
                    // absent.
                    val testEnvMode =
                        SPUtils.getInstance().getInt("test_cornerstone_envMode", -1)
                    // Branches are tried top-down, so the first mode whose code equals the stored
                    // int wins.
                    return when (testEnvMode) {
                        EnvMode.TEST.getEnvMode() -> {
                            EnvMode.TEST
                        }

                        EnvMode.PREPARE.getEnvMode() -> {
                            EnvMode.PREPARE
                        }

                        EnvMode.ONLINE.getEnvMode() -> {
                            EnvMode.ONLINE
                        }

                        EnvMode.TEST_SANDBOX.getEnvMode() -> {
                            EnvMode.TEST_SANDBOX
                        }

                        EnvMode.GRAY.getEnvMode() -> {
                            EnvMode.GRAY
                        }

                        else -> {
                            // Any stored int that matches none of the five codes resolves to TEST.
                            EnvMode.TEST
                        }
                    }
                }
            }
            //强制设置为线上环境
            val buildType = ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull() ?: BuildType()
            // Release builds store ONLINE under the key that getEnvMode() reads.
            if (buildType.isReleaseBuild()) {
                // Reached only when the build type reports a release build; that build type is the
                // first BuildTypeService ServiceLoader finds, or a local BuildType() when none is
                // returned.
                val envMode = SPUtils.getInstance("")
                envMode.put(
                    "test_cornerstone_envMode",
                    EnvMode.ONLINE.getEnvMode()
                )
            }
            // LogUtils output is on only when AppInfoProxy.isDebuggable() returns true, and off
            // otherwise.
            LogUtils.getConfig().setLogSwitch(AppInfoProxy.isDebuggable())
            logMessage("CornerstoneStartUp initialized")
        } catch (e: Exception) {
            // logMessage discards its input, so a failure here leaves no log, and every assignment
            // after the throwing step stays unset.
            logMessage("CornerstoneStartUp error: ${e.message}")
        }
    }
}
