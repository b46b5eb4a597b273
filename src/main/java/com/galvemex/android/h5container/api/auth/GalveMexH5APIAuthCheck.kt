package com.galvemex.android.h5container.api.auth

import android.taobao.windvane.jsbridge.WVJSAPIAuthCheck
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.utils.LogUtil

class GalveMexH5APIAuthCheck : WVJSAPIAuthCheck {
    /**
     * Only url decides; obj, methodname and params are just logged, so a whitelisted page may call
     * every API.
     */
    override fun apiAuthCheck(url: String?, obj: String?, methodname: String?, params: String?): Boolean {
        LogUtil.d(
            "TaoMaiH5APIAuthCheck",
            "apiAuth: url= " + url + " + method=+" + methodname + " + obj= " + obj + " + params= +" + params
        )
        // Only pages whose URL is on the API whitelist may call JS APIs
        return ConfigUpdater.inApiWhiteList(url)
    }
}
