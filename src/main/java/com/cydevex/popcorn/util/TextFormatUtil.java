/*
 * Thin wrappers over the context's Resources that fetch arrays and strings, passing the string
 * through String.format when arguments are given; for example, a resource "%d items" with argument
 * 3 gives "3 items".
 */
package com.cydevex.popcorn.util;

import android.content.Context;

public class TextFormatUtil {
    public static String[] getTextArray(Context context, int stringId) {
        String[] textArray = context.getResources().getStringArray(stringId);
        return textArray;
    }
    public static int[] getIntArray(Context context, int stringId) {
        int[] textArray = context.getResources().getIntArray(stringId);
        return textArray;
    }
    public static String getTextFormat(Context context, int stringId, Object... format) {
        String valueStr = String.format(context.getResources().getString(stringId), format);
        return valueStr;
    }
    public static String getTextFormat(Context context, String name, Object... format) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int stringId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        String valueStr = String.format(context.getResources().getString(stringId), format);
        return valueStr;
    }

    public static String getTextFormat(Context context, int stringId) {
        String valueStr  =  context.getResources().getString(stringId);
        return valueStr;
    }

}
