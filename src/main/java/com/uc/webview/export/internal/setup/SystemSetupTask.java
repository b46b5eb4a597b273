/*
 * Sets up the system WebView path. It creates the CookieSyncManager, fires the setup, load, init
 * and switch events in that order, then records a core type and a running-info object before
 * reporting a stat.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;

public final class SystemSetupTask extends SetupResult {

    public SystemSetupTask() {
        Log.log(1, "SystemSetupTask", "<init>", new Throwable());
    }

    @Override
    public final void run() {
        com.uc.webview.export.internal.utility.Log.logWarn("SystemSetupTask", "run");
        // A RuntimeException from createInstance is swallowed, so the events below still fire
        // without a cookie sync manager.
        try {
            CookieSyncManager.createInstance((Context) params.get("CONTEXT"));
        } catch (RuntimeException allow) {
            // cookie sync manager is optional here
        }
        dispatchEvent("setup");
        dispatchEvent("load");
        SDKFactory.setCoreType(2);
        // Assigned after load and before init, so listeners of init and switch can already read
        // this running info.
        UCSetupTask.runningInfo = new UCMRunningInfo(getContext(), null, false, null, 2, false, 0);
        dispatchEvent("init");
        dispatchEvent("switch");
        IWaStat.WaStat.reportStat("swv_spv");
    }
}
