/*
 * Holds process-wide static settings that other classes read directly. One example is context,
 * which LogRegistry and SampleRegistry check for null before touching disk or preferences.
 */
package com.efs.sdk.base.core.config;

import android.app.Application;

import com.efs.sdk.base.WPKConfig;
import com.efs.sdk.base.core.sender.StatConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reporter's settings, filled by WPKReporter at init. encryptKey is the AES key for log
 * bodies (none = bodies go out unencrypted).
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    public static Application context;
    public static Application application;
    public static String appId;
    public static String appSecret;
    public static WPKConfig config;
    public static String deviceId;
    public static String encryptKey;
    /**
     * Copy-on-write, so listeners can be added while another thread walks the list.
     */
    public static final List logListeners = new CopyOnWriteArrayList();

    /** App key the SDK's own health statistics are reported under. */
    public String appKey = StatConfig.appId;
}
