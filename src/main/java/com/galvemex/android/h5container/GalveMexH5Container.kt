/*
 * Wraps a WindVane-based H5 web container behind one static entry point that host code can call
 * from Java or Kotlin. init copies app-level settings into GalveMexGlobalConfig and forces reduced
 * permissions. It then starts the SDK and layers on a domain pattern, extra services, JS APIs,
 * crash capture and Mtop plugins, then starts a config update. The other functions pass plugins,
 * URL interceptors, event listeners and a file authority to the SDK's managers, or set icon font
 * strings. State is shared through GalveMexGlobalConfig, the SDK singletons and the two handler
 * fields held here.
 */
package com.galvemex.android.h5container

import android.app.Application
import android.content.Context
import android.taobao.windvane.WindVaneSDK
import android.taobao.windvane.config.GlobalConfig
import android.taobao.windvane.config.WVConfigManager
import android.taobao.windvane.config.WVServerConfig
import android.taobao.windvane.extra.config.TBConfigManager
import android.taobao.windvane.extra.jsbridge.TBJsApiManager
import android.taobao.windvane.extra.jsbridge.TBUploadService
import android.taobao.windvane.file.WVFileUtils
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVPluginManager
import android.taobao.windvane.jsbridge.api.WVAPI
import android.taobao.windvane.jsbridge.api.WVCamera
import android.taobao.windvane.monitor.WVMonitor
import android.taobao.windvane.packageapp.WVPackageAppConfig
import android.taobao.windvane.packageapp.WVPackageAppManager
import android.taobao.windvane.packageapp.WVPackageAppService
import android.taobao.windvane.service.WVEventListener
import android.taobao.windvane.service.WVEventService
import android.taobao.windvane.urlintercept.WVURLInterceptService
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler
import android.taobao.windvane.util.TaoLog
import android.taobao.windvane.util.log.AndroidLog
import android.taobao.windvane.webview.IWVWebView

import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.taobao.android.riverlogger.RVLLog
import com.taobao.android.riverlogger.remote.RemoteApiPlugin
import com.taobao.mtop.statplugin.MtopStatPlugin
import com.taobao.mtop.wvplugin.MtopWVPlugin
import com.taobao.windvane.extra.ut.UTCrashCaughtListner
import com.galvemex.android.h5container.api.TMActionPlugin
import com.galvemex.android.h5container.api.TMCamera
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.config.GalveMexH5Config
import com.galvemex.android.h5container.utils.ActivityStackManager

import kotlin.jvm.JvmStatic

import mtopsdk.common.util.TBSdkLog

object GalveMexH5Container {

    /**
     * Navigation hook held for other code to read; nothing in this object reads or sets it.
     */
    @JvmStatic
    var urlHandler: NavHandler? = null

    /**
     * Deferred-initialization hook held for other code to read; this object never invokes it.
     */
    @JvmStatic
    var lateInitHandler: LateInitHandler? = null

    @JvmStatic
    fun addEventListener(listener: WVEventListener) {
        WVEventService.getInstance().addEventListener(listener)
    }

    @JvmStatic
    private fun configCommon() {
        // Lets WVConfigManager fetch updated configuration at runtime.
        WVConfigManager.getInstance().setUpdateConfigEnable(true)

        // Matches http or https URLs whose host is, or is a subdomain of, one of a fixed set of
        // domains, optionally followed by a path, query or fragment, or a "go" path. It replaces
        // the SDK's default pattern.
        WVServerConfig.DOMAIN_PATTERN = "^https?:\\/\\/(([^/\\?#]+\\.)*((taobao|taopiaopiao|damai|piao|youku|alimebot|lydaas|ycceleb|tmall|juhuasuan|xiami|amap|taobaocdn|alipay|etao|alibaba|aliyun|alimama|weibo|tanx|laiwang|alicdn|mmstat|yunos|alibaba-inc|alitrip|aliloan|kanbox|wirlesshare|dingtalk|alimei|cnzz|kuaidadi|autonavi|m\\.yintai|polyinno|spdyidea|h5util|h5tool|5945i|miaostreet|1688|yuekeyun)\\.com|(taopiaopiao|damai|piao|tb|tbcdn|weibo|mashort|mybank|ba\\.ugame\\.uc|game\\.uc|piao\\.com)\\.cn|(fastidea|juzone)\\.(me|cc)|lwurl\\.to|taobao\\.net|tdd\\.la|yao\\.95095\\.com|tmall\\.hk|ahd\\.so|atb\\.so|mshare\\.cc|juhs\\.me|h5\\.guobei\\.com\\.cn|xianyu\\.mobi)([\\?|#|/].*)?|go(/.*)?)\$"
    }

    /**
     * 初始化windvanesdk
     *
     * Windvane's init method.<br></br>
     * This method should be invoked once at the beginning,
     * or at least before Windvane is used.
     *
     * @param context
     * The context used to initialize the SDK.
     * @param params
     * Windvane's initialization parameters.
     */
    @JvmStatic
    fun init(context: Context, params: GalveMexH5Config) {
        RVLLog.init(context)
        // Keeps the Application itself so globals hold an app-wide context rather than an
        // Activity; a non-Application context is swapped for its applicationContext.
        GalveMexGlobalConfig.context = if (context is Application) context else context.applicationContext as Application
        GalveMexGlobalConfig.uaExtra = params.uaExtra
        GalveMexGlobalConfig.ucCore = params.ucCore
        GalveMexGlobalConfig.appTag = params.appTag
        GalveMexGlobalConfig.ucsdkappkeySec = params.ucsdkappkeySec
        //禁止拍照/录制权限
        params.reducePermission = true
        // reducePermission must be set on params before this call, since the SDK reads its
        // settings here.
        WindVaneSDK.init(context, params)
        // Runs after WindVaneSDK.init so the pattern overrides whatever the SDK set during
        // startup.
        configCommon()
        initExra(context)
        // Verbose Android logging is switched on only for non-online builds.
        if (!params.online) {
            TaoLog.setImpl(AndroidLog())
            TaoLog.setLogSwitcher(true)
        }

        // Built-in plugins are registered only after the SDK and the extras are in place.
        registerInner()
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityStackManager.instance)

        // Runs last, once every plugin and service it might depend on is registered.
        ConfigUpdater.doUpdate()
    }

    @JvmStatic
    private fun initExra(context: Context) {

        WVAPI.setup()
        WVMonitor.init()
        // Both camera bridges share one upload service so either path uploads the same way.
        WVCamera.registerUploadService(TBUploadService::class.java)
        TMCamera.registerUploadService(TBUploadService::class.java)
        GlobalConfig.zType = "3"
        //packageApp 预加载
        WVPackageAppService.registerWvPackageAppConfig(WVPackageAppConfig())
        // Package apps are initialized only after their config has been registered on the line
        // above.
        WVPackageAppManager.getInstance().init(context, true)
        // register JSApis
        TBJsApiManager.initJsApi()

        //config
        TBConfigManager.getInstance().init(context)

        //crash capture
        MotuCrashReporter.getInstance().initUncaughtExceptionHandler(UTCrashCaughtListner())

        // Mtop 集成
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin::class.java)
        // The success message is logged only when Mtop's info level is enabled, saving the string
        // work otherwise.
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i("mtopsdk.MtopWVPlugin", "register MtopWVPlugin succeed!")
        }
        WVPluginManager.registerPlugin("MtopStatPlugin", MtopStatPlugin::class.java)
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i("mtopsdk.MtopStatPlugin", "register MtopStatPlugin succeed!")
        }
        // RiverLogger remote debugging (openRemote)
        WVPluginManager.registerPlugin("RemoteApiPlugin", RemoteApiPlugin::class.java)
    }

    @JvmStatic
    fun registerCommonPluginImpl(actionName: String, impl: TMActionPlugin.IWVAPIPlugin) {
        // A later call with the same actionName replaces the earlier implementation in the map.
        TMActionPlugin.commonPluginMap[actionName] = impl
    }

    @JvmStatic
    private fun registerInner() {
        CommonPluginRegister.registerInner()
    }

    @JvmStatic
    fun registerPlugin(pluginMap: Map<String, Class<out WVApiPlugin>>?) {
        // A null map is a no-op rather than an error.
        pluginMap ?: return
        for (name in pluginMap.keys) {
            // Each key names one plugin class; for example, a map of two entries makes two
            // separate registrations.
            WVPluginManager.registerPlugin(name, pluginMap[name])
        }
    }

    @JvmStatic
    fun registerUrlInterceptor(handler: WVURLIntercepterHandler) {
        // Handlers go straight to the SDK's intercept service; this object keeps no copy of them.
        WVURLInterceptService.registerWVURLInterceptHandler(handler)
    }

    @JvmStatic
    fun setFileAuthority(authority: String) {
        WVFileUtils.setAuthority(authority)
    }

    @JvmStatic
    fun registerPlugin(name: String, cls: Class<out WVApiPlugin>) {
        WVPluginManager.registerPlugin(name, cls)
    }

    /**
     * Implemented by the host to route URLs: handleUrl opens a URL, shouldOverrideUrlLoading
     * returns true when the host takes over a load.
     */
    interface NavHandler {
        fun handleUrl(context: Context, url: String, fromOverrideUrlLoading: Boolean, webView: IWVWebView?)
        fun shouldOverrideUrlLoading(context: Context, url: String, webView: IWVWebView): Boolean
    }

    interface LateInitHandler {
        fun lateInit()
    }

    /**
     * This only sets the value in GalveMexGlobalConfig. It does not require init to have run.
     */
    fun setIconFontBack(back: String) {
        GalveMexGlobalConfig.iconfontBack = back
    }

    fun setIconFontShare(share: String) {
        // Like setIconFontBack, this only writes the global and may be called before init.
        GalveMexGlobalConfig.iconfontShare = share
    }
}
