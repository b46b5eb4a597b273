package com.garsavan.basic.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA encryption with the app's public key (the one Flutter gets from getRSAPublicKey).
 */
object RSAUtil {
    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAeQwgjHon63J29y2zm83bk4Y6wH8olwcA+l1G12yXMuLLEStpCZXuRPSu0QSBkfQdxiJHGNEbKcltsm6ZWJoR/hBjDvKfTErdKZ8SpB5xueqDKBif4IQZWXrb83/v5MNy44WKICGtsAsNcrjbb0228n68bB9iDs9nglMVrVl6FwIDAQAB"

    /** The text encrypted (RSA/ECB/PKCS1Padding, UTF-8) as Base64 without line breaks; null for null text. */
    fun rsaEncrypt(text: String?): String? {
        if (text == null) return null
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
