/*
 * Initialises the H5 container with a user-agent suffix, app identity, and an environment chosen
 * from the app's env mode. The suffix combines the client name, the version code, a fixed UT4Aplus
 * token, and the real screen size in pixels. Environment and global debug flags are set before
 * GalveMexH5Container.init, and the URL global switch is turned off after it.
 */
package com.garsavan.web.h5container

import android.content.Context
import android.graphics.Point
import android.taobao.windvane.WindVaneSDK
import android.taobao.windvane.config.EnvEnum
import android.view.WindowManager
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.APPClient
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.galvemex.android.h5container.GalveMexH5Container
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.config.GalveMexH5Config

class WindVaneFacade {
    companion object {
        fun init(context: Context?, appClient: APPClient) {
            LogUtils.iTag("WindVaneFacade", "init start... $context")
            val clientName = appClient.clientName
            val appVersionCode = AppUtils.getAppVersionCode()
            // Real size includes the system bars; a missing WindowManager gives -1.
            val deviceWidth : Int = (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
                val point = Point()
                it.defaultDisplay.getRealSize(point)
                point.x
            } ?: -1

            val deviceHeight : Int = (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
                val point = Point()
                it.defaultDisplay.getRealSize(point)
                point.y
            } ?: -1

            // Only an exact zero in either dimension selects the 720X1280 default. For example,
            // 1080 by 2340 gives ' 1080X2340', whose leading space separates it from the previous
            // token.
            val string: String = if (deviceWidth == 0 || deviceHeight == 0) {
                " 720X1280"
            } else {
                " ${deviceWidth}X${deviceHeight}"
            }

            // For example, client name app and version code 100 give ' app/100 UT4Aplus/0.2.29
            // 1080X2340'.
            val uaExtra: String =
                " $clientName/$appVersionCode UT4Aplus/0.2.29$string"
            LogUtils.iTag("WindVaneFacade", "uaExtra = $uaExtra")
            val config = GalveMexH5Config(
                uaExtra, true
            )
            config.appKey = AppInfoProxy.getAppKey()
            config.ttid = AppInfoProxy.getTtid()
            config.appTag = appClient.clientName
            config.appVersion = "${AppUtils.getAppVersionCode()}"
            config.reducePermission = true
            config.ucCore = false
            // TEST and TEST_SANDBOX map to DAILY, PREPARE maps to PRE with the URL intercept
            // switch turned off, and every other mode maps to ONLINE.
            when (AppInfoProxy.getEnvMode()) {
                EnvMode.TEST, EnvMode.TEST_SANDBOX -> {
                    WindVaneSDK.setEnvMode(EnvEnum.DAILY)
                }

                EnvMode.PREPARE -> {
                    WindVaneSDK.setEnvMode(EnvEnum.PRE)
                    GalveMexGlobalConfig.urlInterceptSwitch = false
                }

                else -> {
                    WindVaneSDK.setEnvMode(EnvEnum.ONLINE)
                }
            }

            GalveMexGlobalConfig.enableDebug = AppInfoProxy.isDebuggable()
            // context must be non-null here despite the nullable parameter; a null value throws
            // NullPointerException after the global settings above have already been applied.
            GalveMexH5Container.init(context!!, config)
            ConfigUpdater.setUrlGlobalSwitch(false)
            LogUtils.iTag("WindVaneFacade", "init success")

        }
    }
}
