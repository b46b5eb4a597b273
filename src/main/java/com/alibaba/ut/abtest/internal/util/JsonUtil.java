/*
 * Thin wrappers over fastjson that turn a JSON string into an object, either by Class or by a
 * reflective Type, and return null after logging an error if parsing throws.
 */
package com.alibaba.ut.abtest.internal.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * 将json转成对象。
 */
public class JsonUtil {

    /**
     * A null result can mean the JSON failed to parse or that fastjson itself returned null, so
     * callers must null-check either way.
     */
    public static Object parseJson(Class cls, String json) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("JsonUtil", "json can not convert to " + cls.getName(), e);
        }
        return null;
    }

    /**
     * Use this Type form for generic targets such as parameterized lists, where a plain Class
     * would lose the type arguments.
     */
    public static Object parseJsonType(String json, Type type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable("JsonUtil", "json can not convert to " + type.getClass().getName(), e);
        }

        return null;
    }

}
