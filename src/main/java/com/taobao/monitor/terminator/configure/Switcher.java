/*
 * Looks up string values by key in one shared static map and parses them as int or boolean. The
 * caller's default comes back when the key is absent or when int parsing fails.
 */
package com.taobao.monitor.terminator.configure;

import java.util.HashMap;

public class Switcher {
    // Config Map
    public static final HashMap configs = new HashMap();

    // Get Int Config
    public static int getInt(int defaultValue, String key) {
        // Values under a key must be Strings, because this cast runs outside the try block.
        String value = (String)configs.get(key);
        if (value != null) {
            try {
                // For example "12" yields 12, while "12a" throws NumberFormatException, which is
                // swallowed so the default is returned.
                defaultValue = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }

        return defaultValue;
    }

    // Get Boolean Config
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = (String)configs.get(key);
        if (value != null) {
            try {
                // Boolean.valueOf never throws: "TRUE" or "true" gives true, and any other text,
                // such as "yes", gives false rather than the default.
                defaultValue = Boolean.valueOf(value);
                return defaultValue;
            } catch (Exception e) {
            }
        }

        return defaultValue;
    }
}
