/*
 * Handles the failure event of the sdcard share-core setup: it reads the exception stored on the
 * task that fired the event, logs it at debug level and reports one stat.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.IWaStat;

/** Failure handler for the sdcard share-core setup; logs the result and reports "csc_usiep". */
final class ShareCoreExceptionCallback implements ValueCallback {
    public final ShareCoreSetupCallback owner;

    public ShareCoreExceptionCallback(ShareCoreSetupCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The value must be a UCAsyncTask, since dispatchEvent passes the firing task; any other
        // value throws ClassCastException.
        Log.debug("SdkSetupTask", "ShareCoreSdcardSetupTask exception " + ((UCAsyncTask) obj).exception);
        IWaStat.WaStat.reportStat("csc_usiep");
    }
}
