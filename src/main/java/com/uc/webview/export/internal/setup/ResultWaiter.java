/*
 * Holds one status code and value, starting at -1 and null, which setResult replaces under this
 * object's monitor while setting valueSet and waking one thread waiting on it.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;

public final class ResultWaiter {
    public boolean valueSet;
    private Pair<Integer, Object> result;

    public ResultWaiter() {
        this.result = new Pair<>(-1, null);
        this.valueSet = false;
    }

    public final synchronized boolean isFinished() {
        return this.valueSet;
    }

    public final void setResult(int i, Object obj) {
        synchronized (this) {
            this.result = new Pair<>(Integer.valueOf(i), obj);
            this.valueSet = true;
            try {
                notify();
            } catch (Exception unused) {
            }
        }
    }
}
