package com.garsavan.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.alipay.sdk.app.AlipayApi
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.m.o.a_2
import com.alipay.sdk.m.v.b_2
import com.google.auto.service.AutoService
import com.garsavan.basic.utils.blankj.ToastUtils

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * Registered with AutoService so ServiceLoader can find it as an IPay.
 */
@AutoService(IPay::class)
class PayImpl : IPay {
    override fun goPay(
        activity: Activity?,
        args: Map<String, Any>?
    ): Map<String, Any>? {

        var returnMap: Map<String, Any>? = null

        val plat = args?.get("platform")
        // A missing or non-String platform returns null. So does any platform other than "alipay",
        // because returnMap is never set.
        if (plat !is String) return null

        when (plat) {
            "alipay" -> {
                try {
                    // A missing or non-String orderStr throws here and ends in the fail map below.
                    val orderStr = args?.get("orderStr") as String

                    // When orderStr is empty, only a toast is shown and null is returned.
                    if (TextUtils.isEmpty(orderStr)) ToastUtils.c("订单信息为空")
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
        val manager = b_2.a()
        com.alipay.sdk.m.o.b_2.a()
        // The application context is stored rather than the caller's, so a passed Activity is not
        // held here.
        manager.a = context.applicationContext
        val configRequest = a_2.i().x
        // A null flag also counts as the dev channel; only an exact true skips the bind.
        val isDevChannel = configRequest != true
        if (isDevChannel && !AlipayApi.b) {
            //绑定支付宝客户端的收银台注册服务
            val alipayIntent = Intent()
            alipayIntent.setPackage("com.eg.android.AlipayGphone")
            alipayIntent.action = "com.eg.android.AlipayGphone.CashierSDKRegister"
            val alipayArgs = Bundle()
            val alipayAppId = "YOUR_ALIPAY_APP_ID"
            alipayArgs.putString("appId", alipayAppId)
            alipayIntent.putExtras(alipayArgs)
            val connection = AlipayApi.a()
            AlipayApi.a = connection
            context.bindService(
                alipayIntent,
                connection,
                Context.BIND_AUTO_CREATE
            )
            // Held weakly so this stored reference does not keep the context alive.
            AlipayApi.c = WeakReference(context)
        }

    }
}
