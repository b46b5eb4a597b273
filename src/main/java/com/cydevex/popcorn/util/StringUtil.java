/*
 * Thin wrappers: list size goes to PopUtil, and the emptiness checks go to TextUtils.isEmpty.
 */
package com.cydevex.popcorn.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

    public static <T> int getListSize(List<T> list) {
        return PopUtil.getListSize(list);
    }

    public static boolean isNullOrEmpty(String value) {
        // True for null and for the empty string.
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmptyString(String value) {
        return !TextUtils.isEmpty(value);
    }
}
