/*
 * A UCAsyncTask whose run does nothing; both constructor arguments go straight to the superclass.
 */
package com.uc.webview.export.internal.setup;

final class NoopAsyncTask extends UCAsyncTask {
    public NoopAsyncTask(Integer num, Boolean bool) {
        super(num, bool);
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
