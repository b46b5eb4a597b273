/*
 * Serves utility calls from Flutter on the package-prefixed plugin/Utils channel. aesCrypt replies
 * with CryptoUtil.encrypt applied to the data argument. injectLocalStorageOnceWhenWebStarted
 * stores a key and value pair in HKTLocalStorageDataStore. Any other method is reported as not
 * implemented.
 */
package com.garsavan.plugin

import com.blankj.utilcode.util.Utils
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.garsavan.common.util.CryptoUtil

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 我们需要提供给 Flutter 一些基础 Utils 服务，比如加密、向 H5 注入 localStorage 等。这个 Plugin 就是负责处理这部分服务的
 */
class HKTUtilsPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String? {
        return "${Utils.getApp().packageName}.plugin/Utils"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        if ("aesCrypt" == method) {
            val data: String? = call.argument("data")
            if (data != null) {
                val encrypt = CryptoUtil.encrypt(data)
                result.success(encrypt)
            }
        } else if ("injectLocalStorageOnceWhenWebStarted" == method) {
            val key: String? = call.argument("key")
            val value: String? = call.argument("value")
            if (key != null && value != null) {
                // Only one pair is held, so a later call replaces the earlier one. A missing key
                // or value leaves the stored pair unchanged, but the call still answers success.
                HKTLocalStorageDataStore.localStoragePair = key to value
            }
            result.success(null)

        } else {
            result.notImplemented()
        }
    }

    companion object
}
