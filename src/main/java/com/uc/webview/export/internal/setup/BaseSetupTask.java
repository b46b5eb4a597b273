/*
 * Makes listener registration final for the setup task chain; both methods hand the event name and
 * callback to the inherited addListener.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.annotations.Api;

/**
 * SDK 初始化任务类，此类定义了若干接口供外部调用，以此来控制 SDK 的初始化流程及过程。
 */
@Api
public class BaseSetupTask<RETURN_TYPE extends BaseSetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends BaseSetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends
    UCSubSetupTask<RETURN_TYPE, CALLBACK_TYPE> {

    @Override
    public final void addListener(String event, ValueCallback callback) {
        super.addListener(event, callback);
    }

    /**
     * Registers the callback for the event, exactly as addListener does; no event is fired here.
     */
    public final void dispatch(String event, ValueCallback callback) {
        super.addListener(event, callback);
    }
}
