/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns the ciphertext as Base64. The
 * key is decoded once, lazily, from a Base64 constant. If that constant is empty, no key is built
 * and encrypt returns an empty string instead of ciphertext.
 */
package com.garsavan.common.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    private val lazyKey: SecretKeySpec? by lazy {
        // Base64 编码的 AES 密钥, 构建时填入
        val encodedKey = BuildKeys.AES_KEY
        if (encodedKey.isEmpty()) return@lazy null
        val keyBytes = Base64.decode(encodedKey, Base64.DEFAULT)
        SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
    }

    fun encrypt(word: String): String {
        val key = lazyKey ?: return ""
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val byte = cipher.doFinal(word.toByteArray())
        return Base64.encodeToString(byte, Base64.DEFAULT)
    }
}
