/*
 * A string map that is preset with "vmsize_saving_enable" as "true" or "false", and that also
 * keeps the flag and its owning setup task as fields.
 */
package com.uc.webview.export.internal.setup;

import java.util.HashMap;

final class SetupConfigMap extends HashMap<String, String> {

    final boolean vmsizeSavingEnabled;
    final SdkSetupTask sdkSetupTask;

    public SetupConfigMap(SdkSetupTask sdkSetupTask, boolean enabled) {
        this.sdkSetupTask = sdkSetupTask;
        this.vmsizeSavingEnabled = enabled;
        put("vmsize_saving_enable", enabled ? "true" : "false");
    }
}
