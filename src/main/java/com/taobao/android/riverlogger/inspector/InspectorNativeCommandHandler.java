/*
 * Forwards an inspector command to native code, identified by a handle, with the params serialized
 * as a JSON string.
 */
package com.taobao.android.riverlogger.inspector;

import org.json.JSONObject;

class InspectorNativeCommandHandler implements InspectorCommandHandler {

    public final long nativeHandle;

    public InspectorNativeCommandHandler(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void handle(JSONObject params, InspectorCommandContext ctx) {
        int id = ctx.id;
        String json = params.toString();
        handleNative(nativeHandle, ctx.method, id, ctx.sessionId, json);

        // Marks the context as handled, so its finalizer sends no empty response for this id.
        ctx.id = -1;
    }

    native private void handleNative(long nativeHandle,
                                     String method, int id, String sessionId, String json);
}
