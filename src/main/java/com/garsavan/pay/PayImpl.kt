/*
 * Implements IPay for Alipay, and AutoService registers it so ServiceLoader can find it as an
 * IPay. goPay reads the platform and order string from args, hands the order to the Alipay SDK's
 * PayTask.payV2 and returns the SDK's result map. initPay registers the app with the Alipay client
 * using the application context.
 */
package com.garsavan.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.alipay.sdk.app.AlipayApi
import com.alipay.sdk.app.PayTask
import com.google.auto.service.AutoService
import com.blankj.utilcode.util.ToastUtils

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

@AutoService(IPay::class)
class PayImpl : IPay {
    override fun goPay(
        activity: Activity?,
        args: Map<String, Any>?
    ): Map<String, Any>? {

        var returnMap: Map<String, Any>? = null

        val plat = args?.get("platform")
        // A missing or non-string platform returns null, and a string other than alipay matches no
        // branch and also returns null.
        if (plat !is String) return null

        when (plat) {
            "alipay" -> {
                try {
                    // A missing or non-string orderStr makes this cast throw, which the catch
                    // turns into a map with code fail and message exception.
                    val orderStr = args?.get("orderStr") as String

                    // An empty order only shows a toast, so goPay returns null.
                    if (TextUtils.isEmpty(orderStr)) ToastUtils.showShort("订单信息为空")
                    else {
                        val alipay = PayTask(activity)
                        returnMap = alipay.payV2(orderStr, true)
                    }
                } catch (e: Exception) {
                    val failMap = LinkedHashMap<String, Any>()
                    failMap["code"] = "fail"
                    failMap["message"] = "exception"
                    returnMap = failMap
                }
            }
        }

        return returnMap
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    override fun initPay(context: Context) {
        //完成支付宝初始化
        if (context == null) return
        // 绑定支付宝客户端的收银台注册服务
        AlipayApi.registerApp(context.applicationContext, "YOUR_ALIPAY_APP_ID")

    }
}
