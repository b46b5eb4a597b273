/*
 * Finds an unpacked shared core from the task's params and hands it to a ThinSetupTask queued
 * under this task. When no usable core is found, it only fires the delay event.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;

/**
 * Sets up the shared core another app unpacked ("o_dec_file", else under "o_local_dir"). With no
 * shared core yet it fires "e_delay_search_core_file", so the search is done later.
 */
public final class ShareCoreSdcardSetupTask extends SetupResult {
    @Override
    public void run() {
        String dir = (String) params.get("o_dec_file");
        // A null, empty or missing o_dec_file falls back to o_local_dir.
        if (!FileChecker.exists(dir)) {
            dir = (String) params.get("o_local_dir");
        }
        Log.logWarn("ShareCoreSdcardSetupTask", "shared core: " + dir);
        // A directory without core.jar counts as no core, because packageOf returns null for it.
        if (!FileChecker.exists(dir) || FileChecker.packageOf(getContext(), new java.io.File(dir)) == null) {
            dispatchEvent("e_delay_search_core_file");
            return;
        }
        ThinSetupTask setup = new ThinSetupTask();
        setup.setParams(params);
        setup.putParam(dir, "dexFilePath");
        setup.putParam(null, "ucmZipFile");
        // parent must be set before startTask, which then queues the setup as this task's sub task
        // instead of starting a thread.
        setup.parent = this;
        setup.startTask();
    }
}
