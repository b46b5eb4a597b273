/*
 * Handles the "exception" event that ShareCoreSearchCoreFileTask registers it for. It logs the
 * SetupResult, reports a stat and then clears the core file that was decompressed to the sdcard.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.CoreFileUtil;
import com.uc.webview.export.internal.utility.Log;

final class ExceptionCallback implements ValueCallback {
 public final ShareCoreSearchCoreFileTask owner;

 public ExceptionCallback(ShareCoreSearchCoreFileTask _owner) {
  this.owner = _owner;
 }

 @Override
 public final void onReceiveValue(Object res) {
  SetupResult setupResult = (SetupResult) res;
  Log.logError("ar", "exception " + setupResult);
  IWaStat.WaStat.reportStat("csc_ddep");
  // Any failure while clearing is printed and swallowed, so the callback itself never throws.
  try {
   CoreFileUtil.clearSdCoreDecFile(this.owner.getContext().getApplicationContext());
  } catch (Throwable e) {
   e.printStackTrace();
  }
 }
}
