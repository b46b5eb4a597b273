/*
 * When a ShareCoreSdcardSetupTask reports a delayed core-file search, this callback builds a
 * ShareCoreSearchCoreFileTask, registers it as a sub-task of the owning SdkSetupTask, gives it the
 * shared async task from UCSetupTask, and stores it on the SdkSetupTask. The new task is not
 * started here.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.IWaStat;

final class DelaySearchCoreFileCallback implements ValueCallback {
    public DelaySearchCoreFileCallback(SdkSetupTask sdkSetupTask) {
        this.sdkSetupTask = sdkSetupTask;
    }

    public final SdkSetupTask sdkSetupTask;

    @Override
    public final void onReceiveValue(Object obj) {
        // Only values that are ShareCoreSdcardSetupTask instances trigger the search task; any
        // other setup result falls through with no effect.
        if (((SetupResult) obj instanceof ShareCoreSdcardSetupTask)) {
            Log.debug("SdkSetupTask", "ShareCoreSdcardSetupTask.EVENT_DELAY_SEARCH_CORE_FILE callback");
            SdkSetupTask instance = SdkSetupTask.instance;
            IWaStat.WaStat.reportStat("csc_cdscfp");
            ShareCoreSearchCoreFileTask shareCoreSearchCoreFileTask = new ShareCoreSearchCoreFileTask();
            SdkSetupTask sdkSetupTask = this.sdkSetupTask;
            sdkSetupTask.addSubTask(shareCoreSearchCoreFileTask, "ShareCoreSearchCoreFileTask");
            shareCoreSearchCoreFileTask.asyncTask = UCSetupTask.getOrCreateTask();
            // The owning task keeps a reference to the new search task so that other setup code
            // can reach it later.
            sdkSetupTask.shareCoreSearchCoreFileTask = shareCoreSearchCoreFileTask;
        }
    }
}
