/*
 * Process-wide volatile state of the loaded core, written by the setup steps and read by the rest
 * of the program without locks.
 */
package com.uc.webview.export.internal;

import com.uc.webview.export.internal.interfaces.IGlobalSettings;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.interfaces.UCMobileWebKit;

import java.util.concurrent.ConcurrentHashMap;

/** The loaded kernel: its web view class and loader, core type, and the setup's state and stat bits. */
public final class SDKFactory {
    public static volatile UCMobileWebKit webKit;
    /** The web view class of the loaded core; set once the core is applied. */
    public static volatile Class webViewClass;
    public static volatile ClassLoader coreLoader;
    public static volatile int coreType;
    public static volatile long flags;
    public static volatile long statusFlags;
    public static final ConcurrentHashMap<String, Object> verifyStat = new ConcurrentHashMap<>();
    public static volatile boolean setupSucceeded;
    public static volatile boolean setupDone;

    public static void setCoreType(int type) {
        coreType = type;
    }

    public static boolean isCoreReady() {
        // applyCore sets coreType and coreLoader before webViewClass, and volatile ordering makes
        // those writes visible to any thread that sees this return true.
        return webViewClass != null;
    }

    /** The core's global settings; the loaded core offers them only through its web kit. */
    public static IGlobalSettings getGlobalSettings() {
        // Null when no web kit is set or when it does not implement the settings interface.
        return webKit instanceof IGlobalSettings ? (IGlobalSettings) webKit : null;
    }

    /** Reports how the setup ended and wakes whoever waits for it. */
    public static void notifySetupResult() {
        IWaStat.WaStat.reportStat(setupSucceeded ? "sdk_stp_suc" : "sdk_stp_fai");
        // Waiters must wait on the SDKFactory.class monitor; the stat is reported before they
        // wake, and setupSucceeded must be set before this call to pick the right stat.
        synchronized (SDKFactory.class) {
            SDKFactory.class.notifyAll();
        }
    }
}
