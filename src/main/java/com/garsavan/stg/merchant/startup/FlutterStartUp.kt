/*
 * Prepares Flutter at start-up: it stores the app's plugin list in ImsFlutter.initConfig, then
 * sets up FlutterBoost with InitInfoDelegate and a callback run when the engine starts. The
 * callback merges the configured plugins into GeneratedPluginRegistrant's shared set, attaches
 * HKConfigPlugin to the engine's messenger and registers the set with the engine, guarded by
 * GeneratedPluginRegistrant.initialized. initConfig has to be assigned before setup because the
 * callback reads it from there.
 */
package com.garsavan.stg.merchant.startup

import android.app.Application
import android.content.Context
import com.garsavan.flutter.GeneratedPluginRegistrant
import com.garsavan.flutter.ImsFlutter
import com.garsavan.flutter.InitInfoDelegate
import com.garsavan.plugin.ConfigPlugin
import com.garsavan.plugin.HKTUtilsPlugin
import com.garsavan.plugin.UserPlugin
import com.garsavan.plugin.encryption.EncryptionPlugin
import com.garsavan.plugin.mediabrowser.HKMediaBrowserPlugin
import com.garsavan.plugin.pay.PayPlugin
import com.garsavan.plugin.phone.PhonePlugin
import com.garsavan.plugin.photo.PhotoPlugin
import com.garsavan.plugin.request.HttpNetWorkPlugin
import com.garsavan.plugin.router.RouterPlugin
import com.garsavan.plugin.setting.SettingPlugin
import com.garsavan.plugin.toast.ToastPlugin
import com.idlefish.flutterboost.FlutterBoost
import com.taobao.highavailable.HighAvailablePlugin
import unnamed.HKConfigPlugin

/**
 * Flutter start-up: FlutterBoost with the app's route delegate; once the engine starts, the
 * configured plugins and the high-available plugin are registered with it (once per process).
 */
class FlutterStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        init(context)
        return "FlutterStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    fun init(context: Context) {
        try {
            // Throws ClassCastException, caught below, if the application context is not an
            // Application.
            val application = context.applicationContext as Application
            ImsFlutter.initConfig = ImsFlutter.InitConfig().apply {
                this.application = application
                plugins = listOf(
                    ConfigPlugin(), UserPlugin(), HKTUtilsPlugin(), SettingPlugin(), PayPlugin(),
                    HKMediaBrowserPlugin(), RouterPlugin(), PhotoPlugin(), EncryptionPlugin(),
                    PhonePlugin(), ToastPlugin(), HttpNetWorkPlugin(),
                )
            }
            FlutterBoost.instance().setup(application, InitInfoDelegate()) { engine ->
                ImsFlutter.initConfig?.plugins?.let { configPlugins ->
                    val registrant = GeneratedPluginRegistrant.plugins ?: LinkedHashSet()
                    GeneratedPluginRegistrant.plugins = registrant.apply { addAll(configPlugins) }
                }
                // Created on every engine start, outside the once-only guard.
                HKConfigPlugin(engine.dartExecutor.binaryMessenger)
                // Registered with the engine once; an empty set leaves the flag for a later start.
                val plugins = GeneratedPluginRegistrant.plugins
                if (!GeneratedPluginRegistrant.initialized.get() && !plugins.isNullOrEmpty()) {
                    plugins.forEach {
                        // A plugin that throws on add is printed and skipped so the rest still
                        // register.
                        try {
                            engine.plugins.add(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    engine.plugins.add(HighAvailablePlugin())
                    // Example: on the first start, if the set holds only the twelve configured
                    // plugins, twelve plus HighAvailablePlugin are added and the flag turns true;
                    // later starts skip this block.
                    GeneratedPluginRegistrant.initialized.compareAndSet(false, true)
                }
            }
        } catch (e: Exception) {
            logMessage("FlutterStartUp error: ${e.message}")
        }
    }
}
