/*
 * Reacts to a share-core setup result. When the "sc_ldpl" config value equals "sc_lshco", it
 * creates a ShareCoreSdcardSetupTask as a sub-task of the owning SdkSetupTask. It fills that task
 * with the result's local directory and decompressed file, attaches switch, success, exception and
 * delayed-search event handlers, and starts it. Any other config value leaves the result unused.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.cd.ConfigReader;
import com.uc.webview.export.internal.interfaces.IWaStat;

final class ShareCoreSetupCallback implements ValueCallback {
    public ShareCoreSetupCallback(SdkSetupTask sdkSetupTask) {
        this.sdkSetupTask = sdkSetupTask;
    }

    public final SdkSetupTask sdkSetupTask;

    @Override
    public final void onReceiveValue(Object obj) {
        SdkSetupTask sdkSetupTask = this.sdkSetupTask;
        SetupResult setupResult = (SetupResult) obj;
        Log.debug("SdkSetupTask", "mShareCoreCB " + setupResult);
        try {
            // The cast requires a SetupResultImpl; any other result type throws, and the catch
            // below absorbs it.
            SetupResultImpl setupResultImpl = (SetupResultImpl) setupResult;
            int defaultCore = UCCore.DEFAULT_CODE;
            String prop = ConfigReader.getValue("sc_ldpl");
            boolean equals = "sc_lshco".equals(prop);
            if (equals) {
                SdkSetupTask instance = SdkSetupTask.instance;
                IWaStat.WaStat.reportStat("csc_nsct");
                ShareCoreSdcardSetupTask shareCoreSdcardSetupTask = new ShareCoreSdcardSetupTask();
                sdkSetupTask.addSubTask(shareCoreSdcardSetupTask, "ShareCoreSdcardSetupTask");
                // The "scst_flag" param is set before the shared async task and the original
                // directory and file params are added.
                shareCoreSdcardSetupTask.putParam(Boolean.TRUE, "scst_flag");
                shareCoreSdcardSetupTask.asyncTask = UCSetupTask.getOrCreateTask();
                shareCoreSdcardSetupTask.putParam(setupResultImpl.localDir, "o_local_dir");
                shareCoreSdcardSetupTask.putParam(setupResultImpl.decFile, "o_dec_file");
                shareCoreSdcardSetupTask.dispatch("switch", sdkSetupTask.mSwitchCB);
                shareCoreSdcardSetupTask.dispatch("success", new ShareCoreSuccessCallback());
                shareCoreSdcardSetupTask.dispatch("exception", new ShareCoreExceptionCallback(this));
                shareCoreSdcardSetupTask.dispatch("e_delay_search_core_file", null);
                // The task is started only after all of its params and event handlers are in
                // place.
                shareCoreSdcardSetupTask.startTask();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
