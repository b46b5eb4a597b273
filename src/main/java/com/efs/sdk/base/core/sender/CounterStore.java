/*
 * Persists integer counters in SharedPreferences named from the lower-cased name plus "_health",
 * e.g. "abc" gives "abc_health". prefs and editor are created lazily with double-checked locking
 * on FlowLimiter.class. application and name must be set before the first call.
 */
package com.efs.sdk.base.core.sender;

import android.app.Application;
import android.content.SharedPreferences;

import com.efs.sdk.base.core.dispatch.FlowLimiter;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

public final class CounterStore {

    public Application application;
    public String name;
    public volatile SharedPreferences prefs;
    public volatile SharedPreferences.Editor editor;

    public final int getCount(String key) {
        try {
            initPrefs();
        } catch (Throwable e) {
        }
        // A key that was never written reads as 0.
        return prefs.getInt(key, 0);
    }

    public final void setCount(int count, String key) {
        try {
            initPrefs();
        } catch (Throwable e) {
        }
        editor.putInt(key, count);
        // apply updates the in-memory prefs at once and writes to disk asynchronously.
        editor.apply();
    }

    public final void initPrefs() {
        if (prefs == null) {
            synchronized (FlowLimiter.class) {
                if (prefs == null) {
                    String lowerCase = name.toLowerCase();
                    StringBuilder sb = new StringBuilder();
                    sb.append(lowerCase);
                    sb.append("_");
                    sb.append("health");
                    prefs = SharedPreferencesUtils.getSharedPreferences(application, sb.toString(), false);
                }
            }
        }

        if (editor == null) {
            synchronized (FlowLimiter.class) {
                if (editor == null) {
                    editor = prefs.edit();
                }
            }
        }

    }
}
