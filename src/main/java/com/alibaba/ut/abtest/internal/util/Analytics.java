/*
 * Static helpers: properties go into a thread-safe map, and alarms are only written to the warning
 * log as one line.
 */
package com.alibaba.ut.abtest.internal.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK statistics: global properties and alarms (kept and logged on the device).
 */
public final class Analytics {
    public static final ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();

    public static void updateProperty(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so a pair with either one null is
        // dropped instead of throwing.
        if (key != null && value != null) {
            properties.put(key, value);
        }
    }

    public static void commitAlarm(String module, String point, String errorCode, String errorMsg, boolean success) {
        LogUtils.logWarn("Analytics", module + "/" + point + " success=" + success + " code=" + errorCode + " " + errorMsg);
    }
}
