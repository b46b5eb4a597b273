/*
 * Holds one process-wide active flag, true from creation and volatile so that setActive on any
 * thread is seen by the others.
 */
package com.uc.webview.export.internal.uc.wa;

/** The stats session of this process: while active, stats are collected for the next upload. */
public final class WaStatSession {
    private static WaStatSession instance;
    public volatile boolean active = true;

    public static synchronized WaStatSession getInstance() {
        // This also creates the WaStatImp singleton first; since that getInstance never returns
        // null, the first call always creates the session.
        if (instance == null && WaStatImp.getInstance() != null) {
            instance = new WaStatSession();
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
