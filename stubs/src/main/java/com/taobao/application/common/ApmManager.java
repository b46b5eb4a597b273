// Stand-in for the APM's app preferences (com.taobao.application.common.ApmManager): values the
// APM measures about the device, such as "oldDeviceScore"; none are measured here.
package com.taobao.application.common;

public class ApmManager {
    private static final IAppPreferences PREFERENCES = (key, defaultValue) -> defaultValue;

    public static IAppPreferences getAppPreferences() {
        return PREFERENCES;
    }

    public interface IAppPreferences {
        int getInt(String key, int defaultValue);
    }
}
