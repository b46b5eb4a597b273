/*
 * Listener that saves a package setup step's package info under a fixed key into stored config
 * once the step reports its result, printing any failure instead of rethrowing it.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class ConfigSaveCallback implements ValueCallback {

    public final SdkSetupTask owner;

    public final String key;

    public ConfigSaveCallback(SdkSetupTask owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupResult result = (SetupResult) value;
        try {
            new ConfigWriter();
            // The result must be a PackageSetupTask; any other type fails the cast and lands in
            // the catch below.
            ConfigWriter.writeConfig(owner.getContext().getApplicationContext(), key, ((PackageSetupTask) result).packageInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
