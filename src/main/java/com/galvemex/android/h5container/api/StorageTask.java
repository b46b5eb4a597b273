/*
 * Carries one storage request, a WVCallBackContext and its text, and when run dispatches it by a
 * numeric action to a static TMStoragePlugin handler, so the request can be handed to a thread or
 * executor as a Runnable.
 */
package com.galvemex.android.h5container.api;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public final class StorageTask implements Runnable {
    public final int action;
    public final String text;
    public final WVCallBackContext callContext;

    /**
     * Parameter order differs from field order: text, call context, then the action code.
     */
    public StorageTask(String text, WVCallBackContext callContext, int action) {
        this.action = action;
        this.text = text;
        this.callContext = callContext;
    }

    @Override
    public final void run() {
        int action = this.action;
        WVCallBackContext callContext = this.callContext;
        String text = this.text;
        // Actions 0 and 1 select their own handlers. Every other value falls through to removeItem,
        // so an unknown action is never rejected.
        switch (action) {
            case 0:
                TMStoragePlugin.setItem(callContext, text);
                break;
            case 1:
                TMStoragePlugin.getItem(callContext, text);
                break;
            default:
                TMStoragePlugin.removeItem(callContext, text);
                break;
        }
    }
}
