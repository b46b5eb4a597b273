/*
 * A HandlerThread that, once its looper is prepared, hands that looper to the owning UCAsyncTask
 * through setLooper before the thread starts looping.
 */
package com.uc.webview.export.internal.setup;

import android.os.HandlerThread;

final class TaskThread extends HandlerThread {
    public final UCAsyncTask owner;

    public TaskThread(UCAsyncTask uCAsyncTask, String str, int i) {
        super(str, i);
        this.owner = uCAsyncTask;
    }

    @Override // android.os.HandlerThread
    public final void onLooperPrepared() {
        this.owner.setLooper(getLooper());
    }
}
