/*
 * Holds one process-wide public key in a mutable static field that callers read and assign
 * directly.
 */
package com.taobao.android.riverlogger.remote;

import java.security.PublicKey;

class RSAUtil {

    public static PublicKey publicKey;
}
