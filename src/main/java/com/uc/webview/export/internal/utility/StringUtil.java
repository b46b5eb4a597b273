/*
 * Tells whether a string has content; null and "" both count as empty.
 */
package com.uc.webview.export.internal.utility;

public final class StringUtil {
    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
