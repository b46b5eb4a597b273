/*
 * Converts a dotted version string to an int, giving each part two decimal digits from the
 * millions down, so "1.2.3" becomes 1020300.
 */
package com.alibaba.verificationsdk.utils;

import android.text.TextUtils;

public class VersionUtil {
    public static int parseVersion(String ver) {
        int versionCode = 0;
        try {
            String[] vers = ver.split("\\.");
            // Only an all-dot string such as ".." gives no parts.
            if (vers.length <= 0) {
                return versionCode;
            }

            int len = vers.length;
            int[] vs = new int[len];
            for (int i = 0; i < vers.length; ++i) {
                if (!TextUtils.isEmpty(vers[i])) {
                    vs[i] = Integer.parseInt(vers[i]);
                } else {
                    vs[i] = 0;
                }
            }
            // Each component takes two decimal digits, starting at the millions
            int pow = 1000000;
            for (int i = 0; i < len; ++i) {
                versionCode += vs[i] * pow;
                // From the fifth part on, pow is 0, so those parts add nothing.
                pow /= 100;
            }
        } catch (Exception e) {
        }
        // A null or non-numeric input is caught and yields 0.
        return versionCode;
    }
}
