/*
 * Process-wide static stats settings; DefaultStatReporter overwrites them in its constructor and
 * setTestEnvironment.
 */
package com.efs.sdk.base.core.sender;

public final class StatConfig {

    public static String collectUrl;
    public static String appId;
    public static String appVersion;

    static {
        collectUrl = "https://log-cn.example/collect";
        appId = "YOUR_APP_ID";
        appVersion = "";
    }
}
