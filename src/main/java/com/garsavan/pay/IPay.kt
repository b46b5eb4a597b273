/*
 * Payment service contract: initialise with a context, start payments from an activity, tear down.
 */
package com.garsavan.pay

import android.app.Activity
import android.content.Context

import androidx.annotation.Keep

@Keep
//支付能力的服务接口
interface IPay {

    fun goPay(activity: Activity?, args: Map<String, Any>?): Map<String, Any>?

    fun initPay(context: Context)

    fun onDestroy()

}
