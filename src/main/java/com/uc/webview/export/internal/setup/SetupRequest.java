/*
 * Exposes ThinSetupTask's parameter and start calls under option names. setOption passes the value
 * before the key, and start either queues or launches the task through startTask.
 */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.ConcurrentHashMap;

/** A thin setup made from options, run as a sub task of the task that made it. */
public final class SetupRequest extends ThinSetupTask {
    public void setPendingArg(Object arg) {
        pendingArg = arg;
    }

    public void setOptions(ConcurrentHashMap options) {
        setParams(options);
    }

    public void setOption(Object value, String key) {
        putParam(value, key);
    }

    public void start() {
        startTask();
    }
}
