/*
 * Handles a successful share-core sdcard setup by logging the result and reporting the "csc_usisp"
 * stat, with no other effect.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.IWaStat;

final class ShareCoreSuccessCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Log.debug("SdkSetupTask", "ShareCoreSdcardSetupTask success " + ((SetupResult) obj));
        IWaStat.WaStat.reportStat("csc_usisp");
    }
}
