/*
 * Hashes a string with MD5 into a lowercase hex string of 32 digits.
 */
package com.efs.sdk.base.core.util.hash;

import com.efs.sdk.base.core.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class Md5Util {

    /**
     * @param str 源字符串
     * @return 算法生成的md5串
     */
    public static String md5(String str) {
        String result = "";
        // Null or empty input skips hashing and returns the empty string.
        if (str != null && str.length() > 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] bytes = messageDigest.digest(str.getBytes());
                // Signum 1 keeps the value non-negative, and %032x pads leading zeros, so a digest
                // starting with byte 0x0f prints as "0f…" rather than "f…" with only 31 digits.
                BigInteger no = new BigInteger(1, bytes);
                result = String.format(Locale.CHINA, "%032x", no);
            } catch (NoSuchAlgorithmException e) {
                Log.e("WPK.DE", "md5 error", e);
            }
        }
        return result;
    }
}
