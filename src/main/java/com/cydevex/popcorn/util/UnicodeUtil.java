/*
 * Converts between code points and backslash escape text in both directions.
 */
package com.cydevex.popcorn.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtil {

    /**
     * 字符码转Unicode转义字符串
     */
    public static String getUnicode16(int codePoint) {
        String stringHex = "";
        if (codePoint > 0xFF) {
            stringHex = "\\u" + Integer.toHexString(codePoint);
        } else {
            stringHex = "\\" + Integer.toHexString(codePoint);
        }
        return stringHex;
    }

    /**
     * Unicode转中文
     */
    public static String unicodeToString(String utfString) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(utfString);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            utfString = utfString.replace(matcher.group(1), ch + "");
        }
        return utfString;
    }
}
