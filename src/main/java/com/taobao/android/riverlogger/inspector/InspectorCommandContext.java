/*
 * Carries one command's method, callback id and session id to its handler. The finalizer replies
 * with an empty result if the context is collected while its id is still non-negative.
 */
package com.taobao.android.riverlogger.inspector;

import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;

public class InspectorCommandContext {

    public final String method;
    /**
     * Not final: InspectorNativeCommandHandler sets it to -1 after handing the command off, which
     * stops the finalizer's empty reply.
     */
    public int id;
    public final String sessionId;

    public InspectorCommandContext(String method, int id, String sessionId) {
        this.method = method;
        this.id = id;
        this.sessionId = sessionId;
    }

    @Override
    public final void finalize() throws Throwable {
        if (id >= 0) {
            // The command was never answered; reply with an empty result
            RemoteChannel channel = Remote.channel;
            if (channel != null) {
                channel.sendResponse(id, sessionId, null);
            }
        }

        super.finalize();
    }
}
