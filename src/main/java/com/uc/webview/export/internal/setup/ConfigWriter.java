/*
 * Saves a package's path and version to the private preferences "uc_setup_config"; a key "k"
 * yields entries "k.path" and "k.ver".
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.internal.utility.UCMPackageInfo;

/** Keeps the set-up core package (its directory and version) in the app's preferences, under a key. */
public final class ConfigWriter {
    public static void writeConfig(Context context, String key, UCMPackageInfo info) {
        // Without a package nothing is written, so earlier values under the key stay.
        if (info == null) {
            return;
        }
        context.getSharedPreferences("uc_setup_config", Context.MODE_PRIVATE).edit()
            .putString(key + ".path", info.path).putString(key + ".ver", info.ver).apply();
    }
}
