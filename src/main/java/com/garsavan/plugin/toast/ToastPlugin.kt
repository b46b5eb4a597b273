/*
 * Serves the Toast method channel. showToast passes the title, message and type to ToastUtil, and
 * cancelToast cancels the toast through blankj ToastUtils.
 */
package com.garsavan.plugin.toast

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ToastPlugin:BaseFlutterPlugin() {
    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/Toast"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showToast") {
            val toastTitle = call.argument<String>("title")
            val toastMessage = call.argument<String>("msg")
            val toastType = call.argument<Int>("type")
            // A missing title becomes the string "null" through toString, while a missing message
            // or type is passed on as null.
            ToastUtil.showToast(toastType, toastTitle.toString(), toastMessage)
        } else if (call.method == "cancelToast") {
            ToastUtils.cancel()
        }
        // Every method, unknown ones included, is answered with success.
        result.success(null)
    }
}
