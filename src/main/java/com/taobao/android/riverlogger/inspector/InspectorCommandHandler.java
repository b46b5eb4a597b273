/*
 * Callback that runs one inspector command, given its JSON params and its reply context.
 */
package com.taobao.android.riverlogger.inspector;

import org.json.JSONObject;

public interface InspectorCommandHandler {

    public void handle(JSONObject params, InspectorCommandContext ctx);
}
