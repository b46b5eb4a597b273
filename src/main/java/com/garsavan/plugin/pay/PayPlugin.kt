/*
 * Passes Flutter's gotoPayment call to the first IPay service that ServiceLoader finds, running
 * the lookup and goPay on the IO dispatcher. The result goes back to Flutter on the main thread. A
 * null outcome becomes error code -1, and every other method name gets notImplemented.
 */
package com.garsavan.plugin.pay

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.pay.IPay
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付插件
 */
class PayPlugin : BaseFlutterPlugin() {
    /**
     * Work launched here resumes on the main thread, so result.success and result.error are called
     * there after the IO hop.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun getChannelName(): String {
        return "com.garsavan.stg.plugin/Payment"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "gotoPayment") {
            result.notImplemented()
            return
        }

        scope.launch {
            val params = call.arguments as Map<String, Any>?
            val goResult = withContext(Dispatchers.IO) {
                // A null at any step of this chain, whether no service is found or goPay returns
                // null, leads to the error branch.
                ServiceLoader.load(IPay::class.java)?.firstServiceOrNull()?.goPay(activity, params)
            }
            if (goResult != null) {
                result.success(goResult)
            } else {
                result.error("-1", "暂不支持该支付方式", null)
            }
        }
    }
}
