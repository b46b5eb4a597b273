/*
 * Answers two Flutter channel calls. getRSAPublicKey returns a fixed Base64 key string written in
 * the code, and rsaEncrypt passes the "text" argument to RSAUtil.rsaEncrypt and returns its
 * output. Any other method name gets notImplemented.
 */
package com.garsavan.plugin.encryption

import com.garsavan.basic.utils.RSAUtil
import com.blankj.utilcode.util.Utils
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class EncryptionPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${Utils.getApp().packageName}.plugin/Encryption"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getRSAPublicKey" -> {
                val publicKey =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAeQwgjHon63J29y2zm83bk4Y6wH8olwcA+l1G12yXMuLLEStpCZXuRPSu0QSBkfQdxiJHGNEbKcltsm6ZWJoR/hBjDvKfTErdKZ8SpB5xueqDKBif4IQZWXrb83/v5MNy44WKICGtsAsNcrjbb0228n68bB9iDs9nglMVrVl6FwIDAQAB"
                result.success(publicKey)
            }
            "rsaEncrypt" -> {
                // text is null when the argument is absent. It is passed on unchanged, so what
                // happens with null is up to RSAUtil.
                val text: String? = call.argument<String>("text")
                result.success(RSAUtil.rsaEncrypt(text))
            }
            else -> result.notImplemented()
        }
    }
}
