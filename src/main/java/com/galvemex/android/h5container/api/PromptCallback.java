/*
 * Bridges one prompt request to whichever callback interface fires on it. In the dialog role, the
 * two onClick methods forward the stored call context, dialog, plugin and activity to
 * TMPromptPlugin's static cancel or confirm handlers. In the router role, reply reads the same
 * four fields as a page name, a unique id and a downstream Reply.
 */
package com.galvemex.android.h5container.api;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.idlefish.flutterboost.FlutterBoostUtils;
import com.idlefish.flutterboost.Messages;
import com.galvemex.android.h5container.widget.InputDialog;

public final class PromptCallback implements InputDialog.OnClickNegativeListener, InputDialog.OnClickPositiveListener, Messages.FlutterRouterApi.Reply {
    public final Object dialog;
    public final Object callContext;
    public final Object plugin;
    public final Object activity;

    public PromptCallback(WVCallBackContext callContext, InputDialog dialog, TMPromptPlugin plugin, Activity activity) {
        this.dialog = dialog;
        this.callContext = callContext;
        this.plugin = plugin;
        this.activity = activity;
    }

    /**
     * Untyped form for the router reply role; reply casts dialog and plugin to String and activity
     * to a Reply, so callers must store those types here.
     */
    public PromptCallback(Object callContext, Object dialog, Object plugin, Object activity) {
        this.callContext = callContext;
        this.dialog = dialog;
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public final void reply(Object result) {
        String pageName = (String) dialog;
        String uniqueId = (String) plugin;
        Messages.FlutterRouterApi.Reply reply = (Messages.FlutterRouterApi.Reply) activity;
        if (FlutterBoostUtils.isDebugLoggingEnabled()) {
            Log.d("FlutterBoost_java", "#pushRoute end: " + pageName + ", " + uniqueId);
        }
        if (reply != null) {
            // The incoming result is not passed on; the downstream reply always receives null.
            reply.reply(null);
        }
    }

    @Override
    public final void onClick() {
        TMPromptPlugin.onPromptCancel((WVCallBackContext) callContext, (InputDialog) dialog, (TMPromptPlugin) plugin, (Activity) activity);
    }

    @Override
    public final void onClick(String preValue) {
        TMPromptPlugin.onPromptConfirm((InputDialog) dialog, (WVCallBackContext) callContext, (TMPromptPlugin) plugin, (Activity) activity, preValue);
    }
}
