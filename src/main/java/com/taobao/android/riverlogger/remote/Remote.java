/*
 * Holds the single active remote channel and keeps the inspector, the remote log output and the
 * native side in step with it. setChannel swaps channels by closing the previous socket, saving or
 * clearing the server address in preferences, and then reporting the connection state.
 * loadFromPreferences restores a saved server as a new channel, and disconnect logs the reason and
 * clears the channel.
 */
package com.taobao.android.riverlogger.remote;

import android.content.SharedPreferences;

import org.java_websocket.client.WebSocketClient;
import com.taobao.android.riverlogger.NativeAdaptor;
import com.taobao.android.riverlogger.RVLBuilder;
import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.riverlogger.inspector.Inspector;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manage WebSocket communications for all Remote features.
 */
public class Remote {

    /**
     * Null means not connected; the inspector classes read it each time they send.
     */
    public static RemoteChannel channel = null;
    /**
     * Ensures a RemoteLog output is added to RVLLog only once, whichever of setChannel or
     * loadFromPreferences connects first.
     */
    public final static AtomicBoolean logAttached = new AtomicBoolean(false);
    public static SharedPreferences preferences;

    public static void disconnect(String sessionId) {
        RVLBuilder builder = RVLLog.build(RVLLevel.Info, "RiverLogger");
        builder.info.setEvent("close");
        // The session id is logged as the close reason.
        builder.addField(sessionId, "reason");
        builder.flush();

        setChannel(null);
    }

    /**
     * Passing null disconnects. The old client is closed first, then the server is saved or
     * removed, and only then are Inspector and the native side told, so they already see the new
     * channel installed.
     */
    public static void setChannel(RemoteChannel remoteChannel) {
        if (channel != null) {
            WebSocketClient client = channel.client;
            if (client != null && !client.isClosed()) {
                client.close();
            }
        }

        channel = remoteChannel;

        if (channel == null) {
            if (preferences != null) {
                preferences.edit().remove("server").apply();
            }
        } else {
            if (preferences != null) {
                preferences.edit().putString("server", channel.server).apply();
            }

            if (logAttached.compareAndSet(false, true)) {
                RVLLog.outputs.add(new RemoteLog());
                RVLLog.refresh();
            }
        }

        Inspector.setConnected((channel != null));

        NativeAdaptor.syncConnected();
        RVLLog.refresh();
    }

    /**
     * Restores a channel from the saved server without closing any previous client, rewriting the
     * preference or calling NativeAdaptor.syncConnected. A null argument leaves the stored
     * preferences untouched.
     */
    public static void loadFromPreferences(SharedPreferences preferences_) {
        if (preferences_ == null) { return; }
        preferences = preferences_;

        String server = preferences.getString("server", null);
        if (server == null) { return; }

        RemoteChannel newChannel = new RemoteChannel(server);
        channel = newChannel;

        if (logAttached.compareAndSet(false, true)) {
            RVLLog.outputs.add(new RemoteLog());
            RVLLog.refresh();
        }

        Inspector.setConnected(true);
    }
}
