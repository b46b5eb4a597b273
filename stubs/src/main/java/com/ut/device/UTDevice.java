// Stand-in for Alibaba's device-id SDK (com.ut.device.UTDevice): a stable 24-character id for this
// install, derived from ANDROID_ID when the system has one (else random) and kept in the app's
// preferences so it stays the same across starts.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public final class UTDevice {
    private static final String PREFS = "ut_device";
    private static final String KEY = "utdid";

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = newId(context);
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    private static String newId(Context context) {
        byte[] seed;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            seed = (androidId + "/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8);
        } else {
            seed = new byte[32];
            new SecureRandom().nextBytes(seed);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            // 18 bytes give 24 Base64 characters.
            byte[] head = ByteBuffer.allocate(18).put(digest, 0, 18).array();
            return Base64.encodeToString(head, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
