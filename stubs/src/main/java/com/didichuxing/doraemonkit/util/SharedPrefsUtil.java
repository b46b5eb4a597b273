// Stand-in for DiDi DoKit 1.x's preference helper (com.didichuxing.doraemonkit.util.SharedPrefsUtil).
package com.didichuxing.doraemonkit.util;

import android.content.Context;

public final class SharedPrefsUtil {
    private static final String NAME = "shared_prefs_doraemon";

    private SharedPrefsUtil() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
