/*
 * Encrypts text with an RSA public key and returns Base64 text. encrypt does all the work, and
 * rsaEncrypt only adds passing null through.
 */
package com.garsavan.basic.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA encryption with the server's public key (the one the Encryption plugin hands to Flutter),
 * for values such as phone numbers that are sent encrypted; the result is Base64 without breaks.
 * The setting app.rsa.publicKey (Base64 X.509), where given, points it at another backend's key.
 */
object RSAUtil {

    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAeQwgjHon63J29y2zm83bk4Y6wH8olwcA+l1G12yXMuLLEStpCZXuRPSu0QSBkfQdxiJHGNEbKcltsm6ZWJoR/hBjDvKfTErdKZ8SpB5xueqDKBif4IQZWXrb83/v5MNy44WKICGtsAsNcrjbb0228n68bB9iDs9nglMVrVl6FwIDAQAB"

    @JvmStatic
    fun encrypt(text: String): String {
        // The property is read on every call, so setting it affects the next encryption; the key
        // is parsed again each time.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(System.getProperty("app.rsa.publicKey") ?: PUBLIC_KEY, Base64.DEFAULT)))
        // PKCS#1 v1.5 padding is randomised, so the same text gives a different result on each
        // call. The UTF-8 bytes must fit in the key size in bytes minus 11, or doFinal throws.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * [encrypt] for a value that may be absent: null stays null.
     */
    @JvmStatic
    fun rsaEncrypt(text: String?): String? = text?.let { encrypt(it) }
}
