/*
 * Routes a bridge action to the IWVAPIPlugin registered under that action name in the shared
 * commonPluginMap. An action name with no entry gets an error reply and returns false.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import unnamed.StringHelper

/**
 * 用于扩展其他WindVane Action插件的总控制
 */
class TMActionPlugin : GalveMexApiPlugin() {

    interface IWVAPIPlugin {
        fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean
    }

    companion object {
        val commonPluginMap = HashMap<String, IWVAPIPlugin>()
    }

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        // The delegate's own Boolean result is ignored, so any registered entry makes this return
        // true.
        commonPluginMap[actionName]?.apply {
            this.execute(actionName, params, callback)
            return true
        }
        callback?.apply {
            StringHelper.replyError("error", "bridge method not exist", callback)
        }
        return false
    }
}
