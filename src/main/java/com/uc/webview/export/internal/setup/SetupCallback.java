/*
 * Handles the "setup" event registered by ShareCoreSearchCoreFileTask: it logs, reports a stat and
 * starts the received SetupResult as a task.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.Log;

final class SetupCallback implements ValueCallback {
 @Override
 public final void onReceiveValue(Object res) {
  UCAsyncTask setupResult = (SetupResult) res;
  Log.logError("ar", "setup callback.");
  IWaStat.WaStat.reportStat("csc_ddstp");
  setupResult.startTask();
 }
}
