/*
 * Answers Flutter's requests for app configuration. onMethodCall dispatches on the method name.
 * getConfig fills a ConfigResponseModel from environment, version, device, locale and network
 * settings, wraps it in a FlutterResponseModel and replies with it converted to a fastjson
 * JSONObject. getCurrentServerTime replies the same way with the local clock corrected by a sync
 * offset. checkAppUpdate, clearCache and appUpdateClick reply null, and any other name is reported
 * as not implemented.
 */
package com.garsavan.plugin

import androidx.annotation.Keep

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.manager.IGlobalConfigManager
import com.blankj.utilcode.util.Utils
import com.garsavan.common.config.GlobalConfigBean
import com.garsavan.common.config.HKTTimerSync
import com.garsavan.common.network.config.NetConfig
import com.garsavan.flutter.FlutterResponseModel
import com.ut.device.UTDevice

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale
import java.util.ServiceLoader

/**
 * 我们需要提供给 Flutter 一些服务，比如全局配置、app 工具类方法等。这个 Plugin 就是负责处理这部分服务的。
 */
class ConfigPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String? {

        // Built from the app's package name, so for package a.b the channel is a.b.plugin/Config,
        // and the Dart side must build the same string.
        return "${Utils.getApp().packageName}.plugin/Config"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // An empty method name is answered with an error whose code and message are both method is
        // empty.
        if (call.method.isEmpty()) {
            result.error("method is empty", "method is empty", null)
            return
        }


        if ("getConfig".equals(call.method)) {

            if (result != null) {
                val responseModel = FlutterResponseModel()
                val configModel = ConfigResponseModel().apply {
                    // Maps the environment to a number: TEST gives 0, PREPARE gives 1, any other
                    // mode gives 2.
                    when (AppInfoProxy.getEnvMode()) {
                        EnvMode.TEST -> appEnv = 0 //EnvMode.TEST
                        EnvMode.PREPARE -> appEnv = 1 //EnvMode.PREPARE
                        else -> appEnv = 2
                    }

                    platform = "android"
                    appVersion = AppInfoProxy.getAppVersion()
                    utdid = UTDevice.getUtdid(Cornerstone.application)
                    isDevBundle = AppInfoProxy.isDebuggable()

                    val curLanguage = Locale.getDefault().language
                    val curCountry = Locale.getDefault().country
                    // Only zh is split by country: zh-CN gives zh_CN, zh-TW and zh-HK give zh_TW,
                    // and other Chinese regions give an empty string. Every other language reports
                    // en_US.
                    language = if ("zh" == curLanguage) {
                        if ("CN" == curCountry) {
                            "zh_CN"
                        } else if ("TW" == curCountry || "HK" == curCountry) {
                            "zh_TW"
                        } else {
                            ""
                        }
                    } else {
                        "en_US"
                    }

                    ttid = AppInfoProxy.getTtid()
                    h5Prefix = NetConfig.getDoloresNetConfig().buildH5BasicUrl()

                    // Takes the first IGlobalConfigManager found by ServiceLoader. If there is
                    // none, or it returns no config, the guarantee URL stays null.
                    val globalConfig = ServiceLoader.load(IGlobalConfigManager::class.java)
                        ?.firstServiceOrNull()?.getGlobalConfig() as GlobalConfigBean?
                    guarranteeEntryUrl = globalConfig?.guaranteeEntryUrl
                }
                responseModel.data = configModel
                // fastjson turns the wrapper bean into a JSONObject, which is a Map, so the
                // channel codec can send it.
                result.success(JSON.toJSON(responseModel) as JSONObject)

            }
        }
        else if ("checkAppUpdate".equals(call.method)) {


            result.success(null)
        }
        else if ("clearCache".equals(call.method)) {



            result.success(null)
        }
        else if ("appUpdateClick".equals(call.method)) {



            result.success(null)
        }
        else if ("getCurrentServerTime".equals(call.method)) {

            // Server time is local time minus the synced offset: local 1000000 with offset 200
            // gives 999800.
            val curTime = (System.currentTimeMillis() - HKTTimerSync.timeOffset)
            val responseModel = FlutterResponseModel().apply {
                data = curTime
            }
            result.success(JSON.toJSON(responseModel) as JSONObject)
        } else {
            result.notImplemented()
        }
    }


    //基础参数的特殊情况，顶层使用一个对象来解决
    @Keep
    class ConfigResponseModel {
        //节点
        var appEnv: Int = 0

        //bundleId
        var bundleId: String? = null

        //platform
        var platform: String? = null

        //app版本
        var appVersion: String? = null

        //utdid
        var utdid: String? = null

        //desiginWidth，Android 端未设置，返回 0.0
        var screenWidth: Double = 0.0
        var screenHeight: Double = 0.0 //desiginHeight

        //是否为折叠屏
        var isFoldingScreen: Boolean = false

        //语言
        var language: String? = null

        //ttid
        var ttid: String? = null

        /**
         * Set from AppInfoProxy.isDebuggable in getConfig.
         */
        var isDevBundle: Boolean = false

        //前缀
        var h5Prefix: String? = null

        /**
         * Filled from guaranteeEntryUrl. This property name, spelled as is, becomes the key in the
         * JSON sent to Flutter.
         */
        var guarranteeEntryUrl: String? = null
    }
}
