/*
 * Wraps an optional callback and sends it the stat pairs carried by setup tasks. A pair whose
 * second value is null is reported at once. Every other pair is buffered until a flush condition
 * holds, and is then forwarded in arrival order. Example: with no running info and logging off,
 * pairs A and B stay buffered; when an "sdk_stp_exc" pair arrives, A, B and that pair go out in
 * order and the buffer is emptied.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.utility.SetupTask;

import java.util.LinkedList;

// Buffers stat pairs and forwards them once setup failed, finished or logging is on.
final class PairForwardCallback implements ValueCallback {

    public final LinkedList pendingPairs;
    public final ValueCallback callback;

    public PairForwardCallback(ValueCallback valueCallback) {
        this.callback = valueCallback;
        this.pendingPairs = new LinkedList();
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        UCSubSetupTask task = (SetupTask) obj;
        Pair statusPair = task.statusPair;
        // A pair with a null second value is never buffered; it bypasses the callback and goes
        // straight to WaStat.
        if (statusPair.second == null) {
            IWaStat.WaStat.reportStat((String) statusPair.first);
            return;
        }
        this.pendingPairs.add(statusPair);
        UCMRunningInfo runningInfo = UCSetupTask.runningInfo;
        boolean hasRunningInfo = runningInfo != null;
        boolean modeTwo = hasRunningInfo && runningInfo.mode == 2;
        boolean otherMode = hasRunningInfo && runningInfo.mode != 2;
        // The buffer is flushed on a setup exception pair, when the running mode is 2, or when
        // logging is enabled.
        if (((String) statusPair.first).equals("sdk_stp_exc") || modeTwo || Log.isEnabled()) {
            for (Pair pair : (LinkedList<Pair>) this.pendingPairs) {
                if (!"sdk_7z".equals(pair.first) && !"sdk_vrf_detail".equals(pair.first)) {
                    "sdk_vrf".equals(pair.first);
                }
                // Without a wrapped callback, each buffered pair goes directly to
                // WaStat.reportPair.
                if (this.callback == null) {
                    IWaStat.WaStat.reportPair(pair);
                } else {
                    // The task is reused as the carrier, so its statusPair is overwritten for each
                    // pair and ends as the last one.
                    task.statusPair = pair;
                    this.callback.onReceiveValue(task);
                }
            }
            this.pendingPairs.clear();
        } else if (otherMode) {
            this.pendingPairs.clear();
        }
    }
}
