/*
 * An inspector session whose finalizer, when a remote channel exists, removes an entry from
 * Inspector.sessions and sends Dev.pageClose if an entry was removed. Anything raised during
 * finalization goes back out through sneakyThrow, so checked throwables leave finalize without
 * being declared.
 */
package com.taobao.android.riverlogger.inspector;

import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;

public class InspectorSession {

    @Override
    public final void finalize() {
        try {
            String sessionId = null;

            RemoteChannel channel = Remote.channel;
            if (channel != null) {
                InspectorSession deleted = (InspectorSession)Inspector.sessions.remove(sessionId);
                if (deleted != null) {
                    channel.sendCommand("Dev.pageClose", null, null);

                    throw null;
                }
            }

            super.finalize();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
