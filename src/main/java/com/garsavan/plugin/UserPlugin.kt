/*
 * Exposes account operations to Flutter over a method channel: reading the session id, clearing
 * the user, logging in, checking login state, and reading or writing the stored user info.
 * onMethodCall dispatches on the method name and answers each call through MethodChannel.Result,
 * mostly with JSON strings. The shared state lives in IMSAccount. Login and setUserInfo combine
 * incoming UserInfo with any stored value before saving it, and LoginStateNotifier is told of
 * login success, login failure and logout. Login is handed to the first IAccount implementation
 * that ServiceLoader finds, inside a coroutine on the main dispatcher.
 */
package com.garsavan.plugin

import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.extensions.toJson
import com.garsavan.basic.nav.ImsNav
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.garsavan.common.account.IAccount
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.LoginStateNotifier
import com.garsavan.common.account.UserInfo
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ServiceLoader

/**
 * 用户相关能力，如登录、登出、获取用户信息
 */
class UserPlugin : BaseFlutterPlugin() {

    /**
     * The name comes from the running app's package, so the Flutter side must build the same
     * string; for example, package "a.b" gives "a.b.plugin/User".
     */
    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/User"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            KEY_GETSID -> {
                // The reply is a JSON string with a "sid" entry, whose value is null when
                // IMSAccount.userInfo is null.
                val sidMap = JSONObject()
                sidMap["sid"] = IMSAccount.userInfo?.sid
                result.success(sidMap.toJSONString())
            }
            KEY_CLEAR_USER -> {
                // Account info is refreshed before listeners hear of the logout, and the null
                // reply is sent only after the optional navigation.
                IMSAccount.refreshAccountInfo()
                LoginStateNotifier().onLogout()
                // Only the merchant staging app navigates on logout
                if (ImsNav.navController?.context?.packageName == "com.garsavan.stg.merchant") {
                    IMSAccount.navigateToLogin(false)
                }
                result.success(null)
            }
            KEY_LOGIN -> {
                // A missing or non-Map argument becomes null and is rejected with INVALID_PARAMS.
                // Generic types are erased, so the key and value types inside the map are not
                // checked here.
                val params = call.arguments as? Map<String, Any>
                if (params == null) {
                    LogUtils.e("UserPlugin", "KEY_LOGIN: params is null")
                    result.error("INVALID_PARAMS", "Login parameters are null", null)
                    return
                }

                // Only the first implementation found is used. If there is none, the call fails
                // with NO_IMPL and no coroutine is started.
                val accountLoader = ServiceLoader.load(IAccount::class.java)
                val accountImpl = accountLoader?.firstServiceOrNull()

                if (accountImpl == null) {
                    LogUtils.e("UserPlugin", "KEY_LOGIN: accountImpl is null, no IAccount implementation found")
                    result.error("NO_IMPL", "Account implementation not found via ServiceLoader", null)
                    return
                }

                // The reply is sent from whichever callback getAccount invokes, not when this
                // block finishes.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        accountImpl.getAccount(params, { userInfo: UserInfo ->
                            LogUtils.i("UserPlugin", "KEY_LOGIN: login success")
                            // If a user is already stored, the stored info is merged with the new
                            // one; otherwise the new UserInfo is saved as it is.
                            val mineUserInfo = (IMSAccount.userInfo?.merge(userInfo) ?: userInfo)
                            IMSAccount.saveUserInfo(mineUserInfo)
                            LoginStateNotifier().onLoginSuccess()
                            val successMap = JSONObject()
                            successMap["success"] = true
                            result.success(successMap.toJSONString())
                        }, { message: String ->
                            LogUtils.e("UserPlugin", "KEY_LOGIN: login failed - $message")
                            // The failure callback follows the same steps as the catch below:
                            // refresh, notify failure, then report the error, here with the code
                            // LOGIN_FAILED.
                            IMSAccount.refreshAccountInfo()
                            LoginStateNotifier().onLoginFail()
                            result.error("LOGIN_FAILED", message, null)
                        })
                    } catch (e: Exception) {
                        // This catches exceptions thrown while getAccount runs, including any from
                        // callbacks it calls before returning. It replies with LOGIN_ERROR, and
                        // the message falls back to "Unknown error".
                        LogUtils.e("UserPlugin", "KEY_LOGIN: exception - ${e.message}")
                        IMSAccount.refreshAccountInfo()
                        LoginStateNotifier().onLoginFail()
                        result.error("LOGIN_ERROR", e.message ?: "Unknown error", null)
                    }
                }
            }
            KEY_GET_USER_LOGIN_STATE -> {
                // The reply is a plain boolean, not a JSON string.
                result.success(IMSAccount.isLoggedIn())
            }
            KEY_SET_USER_MODEL -> {
                // The arguments are turned into a string and parsed as UserInfo JSON. A parse
                // exception, or a null jsonConverter, leaves the model null.
                val userJsonStr = call.arguments.toString()
                var userFlutterModel: UserInfo?
                try {
                    userFlutterModel = DoloresBusiness.jsonConverter?.fromJson(userJsonStr, UserInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    userFlutterModel = null
                }
                // Input that cannot be used is ignored without a signal: the reply is still
                // success(null), so the caller cannot tell whether anything was saved.
                if (userFlutterModel != null) {
                    val mineUserInfo = (IMSAccount.userInfo?.merge(userFlutterModel) ?: userFlutterModel)
                    IMSAccount.saveUserInfo(mineUserInfo)
                }
                result.success(null)
            }
            KEY_GET_USER_MODEL -> {
                // toJson is called even when no user info is stored, so the reply for that case
                // depends on that extension.
                result.success(IMSAccount.userInfo.toJson())
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * These strings are the method names the Flutter side must send.
         */
        private const val KEY_GETSID = "getSid"
        private const val KEY_CLEAR_USER = "clearUserInfo"
        private const val KEY_LOGIN = "login"
        private const val KEY_GET_USER_LOGIN_STATE = "isUserLoggedIn"
        private const val KEY_SET_USER_MODEL = "setUserInfo"
        private const val KEY_GET_USER_MODEL = "getUserInfo"
    }
}
