/*
 * Exposes app-update actions to H5 pages through a WindVane bridge, with execute routing
 * "isLatestVersion" and "appUpdate" to their handlers. The version check builds an
 * UpdateVersionRequest from device and app info and sends it asynchronously through Dolores. It
 * then maps the UpdateResultBean reply into an "isNewVersion" flag on the callback. The update
 * action instead clears two OneConfig flags and starts the update provider's own check, reporting
 * success at once.
 */
package com.galvemex.android.h5container.api.business

import android.app.Activity
import android.os.Build
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.cornerstone.APPClient
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.request.BaseRequest
import com.alient.oneservice.provider.impl.OneConfig
import com.taobao.update.utils.CpuArchUtils
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.isValid
import com.youku.middlewareservice.provider.AppUpdateProviderProxy
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy
import java.lang.reflect.Method
import mtopsdk.mtop.domain.IMTOPDataObject

class TMAppUpdatePlugin : GalveMexApiPlugin() {
    companion object {
        const val BRIDGE_NAME = "TmAppUpdate"
        const val ACTION_IS_LATEST_VERSION = "isLatestVersion"
        const val ACTION_APP_UPDATE = "appUpdate"
    }

    /**
     * Any other action name, including null, returns false. Both handlers always return true, even
     * when callback is null.
     */
    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (actionName == ACTION_IS_LATEST_VERSION) {
            return isLatestVersion(params, callback)
        } else if (actionName == ACTION_APP_UPDATE) {
            return appUpdate(params, callback)
        }
        return false
    }

    /**
     * Ignores params. Both OneConfig flags are cleared before checkUpdate is called, so the check
     * starts with them off. HY_SUCCESS is sent as soon as that call returns, without waiting for
     * any update outcome.
     */
    fun appUpdate(params: String?, callback: WVCallBackContext?): Boolean {
        OneConfig.CHECK_UPDATE_BACKGROUND = false
        OneConfig.CHECK_UPDATE_SYNC = false
        AppUpdateProviderProxy.checkUpdate(AppInfoProviderProxy.getAppContext())
        callback?.success(WVResult("HY_SUCCESS"))
        return true
    }

    /**
     * An update counts only when hasUpdate is the exact string "true" and main holds a
     * "packageUrl" key.
     */
    class UpdateResultBean : IMTOPDataObject {
        var hasUpdate: String? = null
        var main: JSONObject? = null
    }

    class UpdateVersionRequest : BaseRequest<UpdateResultBean>() {
        var brand: String? = null
        var model: String? = null
        var city: String? = null
        var locale: String? = null
        var identifier: String? = null
        var apiLevel: Long = 0
        var isYunos: Boolean = false
        var updateTypes: List<String>? = null
        var appVersion: String? = null
        var patchVersion: Long = 0
        var dexpatchVersion: Long = 0
        var md5Sum: String? = null
        var dexcode: String? = null
        /**
         * This default is replaced by CpuArchUtils.getCpuArch() in isLatestVersion.
         */
        var cpuArch: Int = 8
        override fun markRequestLabel(): String {
            return "standard"
        }

        // YunOS is detected by a "lemur" VM name or a non-blank "ro.yunos.version" system property
        fun isYunOS(): Boolean {
            var vmName: String? = null
            var yunosVersion: String? = null
            // Reflection reads the hidden SystemProperties.get. If that call or its String cast
            // throws, both values stay null and the method returns false.
            try {
                val get: Method = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                yunosVersion = get.invoke(null, "ro.yunos.version") as String
                vmName = System.getProperty("java.vm.name")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (vmName != null && vmName.lowercase().contains("lemur")) {
                return true
            }
            if (yunosVersion != null && yunosVersion.trim().length > 0) {
                return true
            }
            return false
        }

        /**
         * Request metadata for the mtop call: API name, version 1.0, a session required and no
         * ecode.
         */
        init {
            API_NAME = "mtop.client.mudp.update"
            VERSION = "1.0"
            NEED_ECODE = false
            NEED_SESSION = true
        }
    }

    /**
     * Ignores params and returns true at once. The callback fires later from the async success or
     * fail handler.
     */
    fun isLatestVersion(params: String?, callback: WVCallBackContext?): Boolean {
        val updateVersionRequest = UpdateVersionRequest()
        updateVersionRequest.brand = Build.MANUFACTURER
        updateVersionRequest.model = Build.MODEL
        val appConfig = AppInfoProxy
        // The identifier is "movie4android" only when AppInfoProxy.getClientName() equals the TPP client name.
        // Every other value gives "damai_android".
        updateVersionRequest.identifier = if (appConfig.getClientName() == APPClient.TPP.clientName) "movie4android" else "damai_android"
        updateVersionRequest.apiLevel = Build.VERSION.SDK_INT.toLong()
        updateVersionRequest.isYunos = updateVersionRequest.isYunOS()
        // Only the "main" update type is requested, which matches the main field read from the
        // reply.
        updateVersionRequest.updateTypes = arrayListOf("main")
        updateVersionRequest.appVersion = appConfig.getAppVersion()
        updateVersionRequest.cpuArch = CpuArchUtils.getCpuArch()
        val r = Dolores.newInstance(updateVersionRequest).executeAsync()
        r.success {
            // When mContext, cast to Activity, is not valid, the reply is dropped with no
            // callback. The fail path has no such check.
            if (!(mContext as? Activity).isValid()) return@success
            if (callback != null) {
                val successResult = WVResult()
                // isNewVersion is true when no usable update came back. Example: hasUpdate "true"
                // with main holding "packageUrl" makes the inner value true, so "true" == "false"
                // is false and isNewVersion is false. A null hasUpdate gives true.
                successResult.addData(
                    "isNewVersion",
                    java.lang.String.valueOf(
                        java.lang.Boolean.valueOf(
                            "true" == it.hasUpdate && it.main != null && (it.main?.containsKey(
                                "packageUrl"
                            ) ?: false)
                        )
                    ) == "false"
                )
                callback.success(successResult)
            }
        }
        // Failure reports isNewVersion false through error rather than success.
        r.fail {
            if (callback != null) {
                val failResult = WVResult()
                failResult.addData("isNewVersion", false)
                callback.error(failResult)
            }
        }
        return true
    }

}
