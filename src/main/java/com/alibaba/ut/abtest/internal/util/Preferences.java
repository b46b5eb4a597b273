/*
 * Static get and put helpers over the app's private SharedPreferences file "ut-ab" for boolean,
 * long and string values. Every helper looks the preferences up again through ABContext on each
 * call, so the context must be set before the first use. Exceptions are logged as warnings and
 * never rethrown; reads then fall back to the given default or null, and writes are simply lost.
 */
package com.alibaba.ut.abtest.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ut.abtest.internal.ABContext;

public final class Preferences {
    public static Preferences instance;

    /**
     * Lazily creates a shared instance under the class lock; the helpers themselves are static and
     * do not use it.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public static SharedPreferences getSharedPreferences2() {
        return ABContext.getInstance().getContext().getSharedPreferences("ut-ab", Context.MODE_PRIVATE);
    }

    /**
     * A stored value of another type for the same key throws ClassCastException inside getBoolean,
     * which is caught here and yields defValue.
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        try {
            return getSharedPreferences2().getBoolean(key, defValue);
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
        }

        return defValue;
    }

    public static void putBoolean2(String key, boolean value) {
        try {
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // failed disk write is not seen here.
            getSharedPreferences2().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
        }
    }

    /**
     * Unlike the other getters, this one returns the default from inside the catch; the behaviour
     * is the same.
     */
    public static long getLong2(String key, long defValue) {
        try {
            return getSharedPreferences2().getLong(key, defValue);
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
            return defValue;
        }
    }

    /**
     * The value comes before the key here, unlike in putBoolean2 and putString2, so check the
     * argument order when calling.
     */
    public static void putLong2(long value, String key) {
        try {
            getSharedPreferences2().edit().putLong(key, value).apply();
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
        }
    }

    /**
     * Returns null both when the key is absent and when reading fails.
     */
    public static String getString2(String key) {
        try {
            return getSharedPreferences2().getString(key, null);
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Storing a null value through the editor removes the key.
     */
    public static void putString2(String key, String value) {
        try {
            getSharedPreferences2().edit().putString(key, value).apply();
        } catch (Exception e) {
            LogUtils.logWarnWithThrowable("Preferences", e.getMessage(), e);
        }
    }
}
