/*
 * Runs when the new core's decompress-and-odex step completes: forwards the "setup" event, records
 * elapsed wall and CPU time from the shared cost timer as setup cost strings, and marks the SETUP
 * stage.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.business.StatFlags;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.utility.Log;

final class SetupDoneCallback implements ValueCallback {
    public final BusinessSetupTask setup;

    public SetupDoneCallback(BusinessSetupTask setup) {
        this.setup = setup;
    }

    public final void onReceiveValue(Object value) {
        BaseSetupTask setupTask = (BaseSetupTask) value;
        int state = BusinessSetupTask.state;
        Log.logError("a", "mNewCoreDecompressAndODex " + setupTask.toString());
        // The event is forwarded first, so listeners run before setupCost and setupCpuCost are
        // filled in here.
        BusinessSetupTask.notifyEvent(setup, "setup", setupTask);
        BusinessSetupTask.CostStats costStats = setup.costStats;
        long setupCost = costStats.timer.elapsed();
        // Costs are kept as strings, the form ErrorStatsParams puts into its stat map.
        costStats.setupCost = String.valueOf(setupCost);
        BusinessSetupTask.CostStats costStats2 = setup.costStats;
        long setupCpuCost = costStats2.timer.cpuElapsed();
        costStats2.setupCpuCost = String.valueOf(setupCpuCost);
        setup.initProcessFlags.add(StatFlags.SetupStage.SETUP);
    }
}
