/*
 * Serializes any object to fastjson text for debug output: null input returns null, and if
 * serialization throws, the stack trace is printed and an empty string is returned.
 */
package com.cydevex.popcorn.util;

import com.alibaba.fastjson.JSON;

public class DebugObject {

    /**
     * 跳过异常，防止crash
     *
     * @param o
     * @return
     */
    public static String safeToString(Object o) {
        if (o == null) {
            return null;
        } else {
            String s = "";
            try {
                s = JSON.toJSONString(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return s;
        }
    }
}
