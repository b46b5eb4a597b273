/*
 * Wraps a security SDK for the network layer: it sets up the unified security and risk-control
 * components, builds signing headers for requests, and sends responses that risk control flags to
 * retry, rate-limit or failure paths. initOpenSecurityGuard must run first, because
 * handleSecurityFCProcessOrNot relies on the ifcComponent it caches. getSecurityFactorsImpl signs
 * with a local MD5 of the body and timestamp and never touches the SDK components. Both cached
 * components are shared across the process, and setup is synchronized so that concurrent callers
 * assign them only once.
 */
package com.garsavan.common.security

import android.content.Context
import android.util.Log
import anetwork.channel.Response
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent
import com.alibaba.wireless.security.open.middletier.fc.FCAction
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.config.HKTTimerSync
import sign.SecurityStringUtil
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale

object SecurityGuardComUtils {
    private const val TAG = "SecurityGuardComUtils"
    /**
     * Keys of the map returned by getSecurityFactorsImpl.
     */
    private const val KEY_T = "t"
    private const val KEY_SIGN = "sign"
    private const val KEY_X_APPKEY = "x-appkey"
    private const val KEY_EPEIUS = "epeius"
    /**
     * Keys of the parameter map passed to the unified component's init.
     */
    private const val KEY_AUTH_CODE = "authCode"
    private const val KEY_FLAG = "flag"

    // 缓存
    private var gUnifiedSecurityComp: IUnifiedSecurityComponent? = null
    /**
     * Cached risk-control component, null until initUnifiedSecurity reaches it; it stays set even
     * if a later setup step throws.
     */
    private var ifcComponent: IFCComponent? = null

    /**
     * 生成请求签名（MD5）
     */
    private fun signData(data: String, timestamp: String): String {
        LogUtils.log(3, TAG, "signData data = $data")
        println("signData data = $data, timestamp = $timestamp")
        // An empty body signs as an empty object; non-empty text must parse to a JSON object, or
        // the cast throws and getSecurityFactorsImpl returns an empty map.
        var jsonObject = if (data.isNotEmpty()) {
            JSON.parse(data) as JSONObject
        } else {
            JSONObject()
        }

        // The result of SecurityStringUtil.toSignableValue must again be a JSONObject for this
        // cast to succeed.
        jsonObject = SecurityStringUtil.toSignableValue(jsonObject) as JSONObject
        // The timestamp is added after conversion, so it is part of the hashed text and the same
        // body signs differently each millisecond.
        jsonObject["epeius"] = timestamp

        val jsonString = JSON.toJSONString(jsonObject)
        println("signData jsonString = $jsonString")
        LogUtils.log(3, TAG, "signData newJsonString = $jsonString")

        var encryptResult = ""

        // Empty serialized text leaves the signature as an empty string.
        jsonString?.takeIf { it != "" }?.let {
            val sb = StringBuilder()
            try {
                val md = MessageDigest.getInstance("MD5")
                md.reset()
                md.update(it.toByteArray(StandardCharsets.UTF_8))
                // Each byte becomes two uppercase hex digits, for example -1 gives FF and 10 gives
                // 0A, so the 16 digest bytes give 32 characters, which are lowercased below.
                md.digest().forEach { byteValue ->
                    sb.append(String.format("%02X", byteValue))
                }
            } catch (e: Exception) {
            }
            encryptResult = sb.toString().lowercase(Locale.getDefault())
        }
        LogUtils.log(3, TAG, "signData encryptResult = $encryptResult")
        return encryptResult
    }

    /**
     * Returns t, sign and x-appkey for a request; apiName, methodName and useWua have no effect on
     * the result, and any failure yields an empty map instead of an exception.
     */
    fun getSecurityFactorsImpl(
        apiName: String,
        preData: String,
        methodName: String,
        useWua: Boolean
    ): HashMap<String, String> {
        val appKey = "${AppInfoProxy.instance.getAppKey()}"
        try {
            val returnMap: HashMap<String, String> = hashMapOf()
            // The same millisecond value goes into both the t entry and the signed body, so t and
            // sign always describe the same instant.
            val timestamp = System.currentTimeMillis().toString()
            returnMap[KEY_T] = timestamp
            returnMap[KEY_SIGN] = signData(preData, timestamp)
            returnMap[KEY_X_APPKEY] = appKey
            return returnMap
        } catch (e: SecException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hashMapOf()
    }

    /**
     * 是否需要风控处理，需要时交由风控组件处理，通过后重试，失败则回调失败
     *
     * @param kernel Dolores请求信息
     * @param limitReqAction 触发限频时回传新的请求时间
     * @param netWorkResponse 网络响应
     */
    fun handleSecurityFCProcessOrNot(
        kernel: DoloresKernel<*>?,
        limitReqAction: ((newT: Long) -> Unit),
        netWorkResponse: Response
    ): Boolean {
        val responseCode: Int = netWorkResponse.statusCode
        val respHeaderMap = HashMap<String, List<String>>()

        // Server headers are copied into a HashMap of value lists, matching the KVL header type
        // passed below; a null header map leaves it empty.
        netWorkResponse.connHeadFields?.let { serverHeaderMap ->
            for ((key, value) in serverHeaderMap) {
                respHeaderMap[key] = value
            }
        }

        // Requires initOpenSecurityGuard to have cached ifcComponent; otherwise the !! below
        // throws, the generic catch logs it, and the method returns false.
        if (ifcComponent == null) {
            Log.i(TAG, "ifcComponent == null")
        }
        try {
            when (ifcComponent!!.needFCProcessOrNot(
                responseCode,
                respHeaderMap,
                IFCComponent.ResponseHeaderType.KVL
            )) {
                // Returning true tells the caller that the callback now owns the outcome and will
                // later retry, rate-limit or fail the kernel.
                true -> {
                    ifcComponent!!.processFCContent(responseCode, respHeaderMap,
                        object : IFCActionCallback {
                            override fun onPreAction(sessionId: Long, hasUI: Boolean) {
                                Log.i(
                                    TAG,
                                    "onPreAction -- msg = " + "--->###onPreAction : sessionId = $sessionId hasui = $hasUI###"
                                )
                            }

                            override fun onAction(
                                sessionId: Long,
                                mainAction: FCAction.FCMainAction?,
                                subAction: Long,
                                actionInfo: HashMap<*, *>?
                            ) {
                                when (mainAction) {
                                    // FAIL with the FL sub-action means rate limiting; any other
                                    // FAIL sub-action fails the request.
                                    FCAction.FCMainAction.FAIL -> {
                                        if (subAction == FCAction.FCSubAction.FL.value) {
                                            try {
                                                // 读取bx-sleep参数，触发限频
                                                (actionInfo?.get("bx-sleep") as? Long)?.let {
                                                    val newT = (System.currentTimeMillis() -
                                                            HKTTimerSync.timeOffset + it)
                                                    limitReqAction.invoke(newT)
                                                }
                                            } catch (e: Exception) {
                                            }
                                        } else
                                            failFCProcess(kernel)
                                    }

                                    // RETRY hands the request back to the kernel's retry, while
                                    // any other action, including null, fails it.
                                    FCAction.FCMainAction.RETRY -> kernel?.retry(false, true)
                                    else -> failFCProcess(kernel)
                                }

                                LogUtils.dTag(
                                    TAG, "onAction -- msg = " +
                                            "--->###sessionId = $sessionId, MainAction = $mainAction, subAction = $subAction" +
                                            ", extraInfo = $actionInfo###"
                                )
                            }
                        }, IFCComponent.ResponseHeaderType.KVL)
                    return true
                }

                else -> {
                    Log.i(
                        TAG,
                        "ifcComponent!!.needFCProcessOrNot 走到else了"
                    )
                    // False means the caller handles the response normally.
                    return false
                }
            }
        } catch (e: SecException) {
            Log.i(TAG, "err code = " + e.errorCode)
        } catch (e: Exception) {
            Log.e(TAG, "err code = " + e.message)
        }
        // Exceptions from either component call also end here and report that no handling took
        // place.
        return false
    }

    /**
     * 交互失败处理，以错误码回调失败
     *
     * @param errorCode 失败错误码
     */
    private fun failFCProcess(kernel: DoloresKernel<*>?, errorCode: Int = -1001) {
        // Without a kernel or an asyncResult there is no one to notify, so the method returns
        // silently.
        @Suppress("UNCHECKED_CAST")
        val asyncResult = kernel?.asyncResult as AsyncResult<Any>? ?: return

        // The failure carries an otherwise empty response whose httpCode is errorCode, which is
        // -1001 by default.
        asyncResult.dispatchFail(DoloresResponse<Any>().also { response ->
            response.httpCode = errorCode
        })
    }

    /**
     * 初始化统一安全组件和风控组件
     */
    @Synchronized
    private fun initUnifiedSecurity(context: Context) {
        try {
            // Because this field is set before init runs, a failure in init or setUp is not
            // retried by later calls.
            if (gUnifiedSecurityComp != null) {
                return
            }
            gUnifiedSecurityComp = SecurityGuardManager.getInstance(context)
                .getInterface(IUnifiedSecurityComponent::class.java)
            ifcComponent = SecurityGuardManager.getInstance(context)
                .getInterface(IFCComponent::class.java)

            val authParams = hashMapOf<String, Any>()
            authParams[KEY_AUTH_CODE] = ""
            authParams[KEY_FLAG] = 2
            gUnifiedSecurityComp!!.init(authParams)
            // When the risk-control component is unavailable, the method returns without logging
            // success.
            ifcComponent?.let {
                val param = HashMap<String, Any>()
                param["key_login_module"] = true
                it.setUp(context, param)
            } ?: return
            Log.d(TAG, "initUnifiedSecurity success")
        } catch (e: SecException) {
            Log.d(TAG, "init middleTier failed with errorCode " + e.errorCode)
        } catch (e: Exception) {
            Log.d(TAG, "init middleTier failed with unknown exception")
            e.printStackTrace()
        }
    }

    /**
     * 初始化安全SDK
     */
    fun initOpenSecurityGuard(context: Context) {
        try {
            // If the initializer throws SecException, component setup is skipped and ifcComponent
            // stays null.
            SecurityGuardManager.getInitializer().initialize(context)
            initUnifiedSecurity(context)
        } catch (e: SecException) {
            e.printStackTrace()
            println("error code is " + e.errorCode)
        }
    }
}
