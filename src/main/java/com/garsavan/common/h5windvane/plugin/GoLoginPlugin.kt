/*
 * Lets H5 pages open the native login flow and receive its outcome. When constructed, the plugin
 * registers itself once in IMSAccount.loginListeners. For goLogin, execute stores the bridge
 * callback, refreshes account info and navigates to login. Each later listener event sends a JSON
 * object whose loginResult field is the event name through the stored callback. onDestroy
 * unregisters the plugin and drops the callback, so events after destroy are not delivered.
 */
package com.garsavan.common.h5windvane.plugin

import android.app.Activity
import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeListener
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin

/**
 * h5跳转到android原生的登陆页面
 */
class GoLoginPlugin : GalveMexApiPlugin(), ILoginStateChangeListener {
    companion object {
        const val API_GO_LOGIN = "goLogin"
        private const val TAG = "GoLoginPlugin"
    }

    var callback: WVCallBackContext? = null

    init {
        LogUtils.dTag(TAG, "init registerLoginStateListener")
        val listeners = IMSAccount.loginListeners
        // The contains check keeps the same instance from being registered twice, which would send
        // each result twice.
        if (!listeners.contains(this)) {
            listeners.add(this)
        }
    }

    /**
     * H5 -> android 登陆信息
     */
    override fun execute(
        actionName: String?,
        paramsJson: String?,
        callback: WVCallBackContext?
    ): Boolean {
        if (API_GO_LOGIN == actionName) {
            try {
                LogUtils.dTag(TAG, "goLogin actionName = $actionName, params = $paramsJson, callback = $callback")
                val context: Activity? = mContext as? Activity
                if (context == null && callback != null) {
                    callback.error()
                }
                // Only the latest callback is kept; a later goLogin replaces the earlier one, and
                // that earlier callback then gets no result.
                this.callback = callback
                IMSAccount.refreshAccountInfo()
                IMSAccount.navigateToLogin(true)
            } catch (e: Exception) {
                // ignored
            }
            // Returns true for goLogin even when an exception was swallowed, so the action still
            // counts as handled.
            return true
        }
        return false
    }

    override fun onDestroy() {
        LogUtils.dTag(TAG, "onDestroy unregisterLoginStateListener")
        super.onDestroy()
        IMSAccount.loginListeners.remove(this)
        this.callback = null
    }

    override fun onLoginSuccess() {
        LogUtils.dTag(TAG, "onLoginSuccess")
        sendLoginResult("onLoginSuccess")
    }

    override fun onLoginFail() {
        LogUtils.dTag(TAG, "onLoginFail")
        sendLoginResult("onLoginFail")
    }

    override fun onLoginCancel() {
        LogUtils.dTag(TAG, "onLoginCancel")
        sendLoginResult("onLoginCancel")
    }

    override fun onLogout() {
        LogUtils.dTag(TAG, "onLogout")
        sendLoginResult("onLogout")
    }

    /**
     * Example: onLoginCancel sends loginResult "onLoginCancel". The callback is not cleared after
     * sending, so later events reuse it; with no stored callback, nothing is sent.
     */
    fun sendLoginResult(loginResult: String?) {
        val result = JSONObject()
        result["loginResult"] = loginResult
        val callbackContext = callback
        if (callbackContext != null) {
            callbackContext.success(result.toJSONString())
        }
    }
}
