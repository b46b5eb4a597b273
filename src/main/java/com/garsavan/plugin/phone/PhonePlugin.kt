/*
 * Opens the system dialer with the number from the callPhone request, without placing the call,
 * and answers every other method with notImplemented.
 */
package com.garsavan.plugin.phone

import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.Utils
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 电话插件
 */
class PhonePlugin : BaseFlutterPlugin() {
    override fun getChannelName(): String {
        return "com.garsavan.stg.plugin/Phone"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "callPhone") {
            // If phoneNumber is missing, the dialer is not opened but success is still reported.
            // The number is URI-encoded so characters such as # survive in the tel: URI.
            call.argument<String>("phoneNumber")?.let { phoneNumber ->
                val callPhoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)))
                // 不需要读取电话权限，跳转到系统拨号界面: 如果指定了 Intent.ACTION_CALL, 则需要读取电话权限
                callPhoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // added above.
                Utils.getApp().startActivity(callPhoneIntent)
            }
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
