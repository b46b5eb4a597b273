/*
 * Messages sent to handler are handled one at a time on the background thread's looper. Loading
 * copies the float entries of the preferences into sampleConfig.sampleRates, which other code
 * reads.
 */
package com.efs.sdk.base.core.config.sampling;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.util.Map;
import java.util.Random;

/**
 * Holds the sampling config. Message 0 loads the rates kept in the "efs_sample" preferences
 * (type -> percent); message 2 reloads them later, after delayMillis.
 */
public final class SampleRegistry implements Handler.Callback {
    public static final Random random = new Random();
    private static final SampleRegistry INSTANCE = new SampleRegistry();

    public final SampleConfig sampleConfig = new SampleConfig();
    /**
     * Bound to BackGroundThreadUtil's looper, so handleMessage runs on that thread, not the
     * sender's.
     */
    public final Handler handler = new Handler(BackGroundThreadUtil.thread.getLooper(), this);
    public long delayMillis = 60_000L;

    public static SampleRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a context nothing is read, and the message is still consumed.
        if ((msg.what == 0 || msg.what == 2) && AppConfig.context != null) {
            SharedPreferences prefs = SharedPreferencesUtils.getSharedPreferences(AppConfig.context, "efs_sample", false);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // Only Float values count; a rate stored as int or string is skipped. This loop
                // only adds or overwrites, so a type deleted from the preferences keeps its last
                // rate.
                if (entry.getValue() instanceof Float) {
                    sampleConfig.sampleRates.put(entry.getKey(), ((Float) entry.getValue()).doubleValue());
                }
            }
        }
        // Every message, known or not, is reported as handled.
        return true;
    }
}
