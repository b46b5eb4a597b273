/*
 * Records and logs the reason for the last sync, and counts refresh calls in a public field.
 */
package com.alibaba.ut.abtest.push;

import com.alibaba.ut.abtest.internal.util.LogUtils;

/**
 * Push channel of experiment data (used when the SDK runs in push mode).
 */
public class PushServiceImpl {
    public volatile String lastSyncReason;
    public volatile int refreshCount;

    /**
     * force is only logged; it changes nothing else here.
     */
    public final void syncExperiments(String reason, boolean force) {
        lastSyncReason = reason;
        LogUtils.logDebug("PushServiceImpl", "syncExperiments reason=" + reason + ", force=" + force);
    }

    public final void refresh() {
        refreshCount++;
    }
}
