/*
 * Answers two login queries from H5 pages: execute routes "getUserInfo" and "isLogin" to handlers
 * that read LoginManagerProxy and return the value in a HY_SUCCESS result.
 */
package com.galvemex.android.h5container.api.business

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.alibaba.pictures.cornerstone.proxy.LoginManagerProxy
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin

class TMUserInfoPlugin : GalveMexApiPlugin() {

    companion object {
        const val BRIDGE_NAME = "TmUserInfo"

        const val ACTION_GET_USERINFO = "getUserInfo"
        const val ACTION_ISLOGIN = "isLogin"
    }

    /**
     * Returns false for any other action name, null included.
     */
    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (actionName == ACTION_GET_USERINFO) {
            return getUserInfo(params, callback)
        }
        if (actionName != ACTION_ISLOGIN) return false
        return isLogin(params, callback)
    }

    /**
     * params is unused. With a null callback, the user id is still read, nothing is sent, and true
     * is returned.
     */
    fun getUserInfo(params: String?, callback: WVCallBackContext?): Boolean {
        val userId = LoginManagerProxy.getUserId()
        if (callback != null) {
            val wVResult = WVResult("HY_SUCCESS")
            // Both keys carry the same value from LoginManagerProxy.getUserId().
            wVResult.addData("mixId", userId)
            wVResult.addData("mixedUserId", userId)
            callback.success(wVResult)
        }
        return true
    }

    /**
     * Same pattern as getUserInfo: the login state is read before the callback check, and the call
     * always returns true.
     */
    fun isLogin(params: String?, callback: WVCallBackContext?): Boolean {
        val isLogin = LoginManagerProxy.isLogin()
        if (callback != null) {
            val wVResult = WVResult("HY_SUCCESS")
            wVResult.addData("isLogin", isLogin)
            callback.success(wVResult)
        }
        return true
    }
}
