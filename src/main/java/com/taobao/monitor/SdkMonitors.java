package com.taobao.monitor;

import android.app.Application;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.internal.ABContext;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.monitor.terminator.ApmGodEyeLauncher;
import com.taobao.monitor.terminator.GodEyeOrangeLauncher;

/**
 * Start of the monitor SDK fragments, for the app's start-up: the white-page monitor with its
 * remote config, the structured log, and the A/B event bus.
 */
public final class SdkMonitors {
    private SdkMonitors() {
    }

    public static void start(Application application) {
        new ApmGodEyeLauncher().init(application, null);
        new GodEyeOrangeLauncher().init(application, null);
        RVLLog.init(application);
        ABContext.getInstance().initialize(application, UTABMethod.Pull);
    }
}
