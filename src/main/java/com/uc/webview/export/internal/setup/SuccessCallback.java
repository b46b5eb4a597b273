/*
 * Handles the "success" event for ShareCoreSearchCoreFileTask by logging the SetupResult and
 * reporting a stat.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.Log;

final class SuccessCallback implements ValueCallback {
 @Override
 public final void onReceiveValue(Object res) {
  SetupResult setupResult = (SetupResult) res;
  Log.logError("ar", "success " + setupResult);
  IWaStat.WaStat.reportStat("csc_ddsp");
 }
}
