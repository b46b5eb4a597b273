/*
 * Routes inspector commands from the remote channel to handlers that agents register, and tracks
 * connection state for those agents and for listeners. Agents add their handlers to per-method
 * queues. dispatchCommand takes the first handler for a method and calls it on the caller's
 * thread, or replies with a not-found error. setConnected, which Remote.setChannel calls,
 * registers all known agents on the first connect, pushes client info, and then notifies agents
 * and listeners only when the state actually flips. All of this state lives in static fields that
 * are shared across threads.
 */
package com.taobao.android.riverlogger.inspector;

import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Inspector {

    /**
     * Key/value pairs reported to the server as the params of Dev.clientInfo, one JSON field per
     * entry.
     */
    public final static ConcurrentHashMap clientInfo = new ConcurrentHashMap();
    /**
     * Groups of agents; each value is cast to a queue of AgentInfo and walked when connecting.
     */
    public final static ConcurrentHashMap agentInfos = new ConcurrentHashMap();
    /**
     * Flips to true once, on the first connect, so agents are registered into commandQueues only
     * one time.
     */
    public final static AtomicBoolean started = new AtomicBoolean(false);
    public final static ConcurrentLinkedQueue connectionListeners = new ConcurrentLinkedQueue();
    /**
     * Maps a method name to a queue of InspectorCommand; dispatch only ever uses the head of each
     * queue.
     */
    public final static ConcurrentHashMap commandQueues = new ConcurrentHashMap();
    /**
     * Maps a session id to an InspectorSession; a command that carries a session id runs only if
     * that id is a key here.
     */
    public final static ConcurrentHashMap sessions = new ConcurrentHashMap();
    /**
     * Last state passed to setConnected; agents and listeners are notified only when it changes.
     */
    public static boolean connected = false;

    static {
        clientInfo.put("os", "Android");
    }

    public static interface IConnectionListener {
        void onConnectionChanged();
    }
    public static class AgentInfo {
        public String name;
        public InspectorAgent agent;
    }
    /**
     * Appends one InspectorCommand per entry of the agent's command map to that method's queue. A
     * second agent with the same method lands behind the first, so findCommand does not reach it
     * while the first stays queued. With bind set and the inspector already connected, the agent
     * is told at once, because it missed the earlier connect notification.
     */
    public static void addAgent(AgentInfo agent, boolean bind) {
        for (Map.Entry entry : (Set<Map.Entry>) agent.agent.getCommands().entrySet()) {
            String method = (String)entry.getKey();
            // putIfAbsent yields null when it has just stored the new queue, so the stored queue
            // is fetched again; otherwise the existing queue is reused.
            ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue)commandQueues.putIfAbsent(method, new ConcurrentLinkedQueue());
            if (queue == null) {
                queue = (ConcurrentLinkedQueue)commandQueues.get(method);
            }
            InspectorCommandHandler handler = (InspectorCommandHandler)entry.getValue();
            InspectorCommand command = new InspectorCommand();
            command.handler = handler;
            queue.add(command);
        }
        if (bind && connected) {
            agent.agent.connectionChanged(true);
        }
    }
    /**
     * Returns the head of the method's queue, which is the earliest registered command, or null
     * when the method was never registered or its queue is empty.
     */
    public static InspectorCommand findCommand(String method) {
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue)commandQueues.get(method);
        if (queue == null) {
            return null;
        }
        for (Object item : queue) {
            InspectorCommand command = (InspectorCommand)item;
            return command;
        }
        return null;
    }
    /**
     * Runs the handler synchronously with a fresh context that carries the callback id. A call
     * with a session id is handled only when that session is registered; an unknown session and an
     * unknown method both fall through to the not-found reply.
     */
    public static void dispatchCommand(String method, int callbackId, String sessionId, JSONObject params) {
        if (sessionId != null) {
            InspectorSession session = (InspectorSession)sessions.get(sessionId);
            if (session != null) {
                InspectorCommand command = findCommand(method);
                if (command != null) {
                    InspectorCommandContext context = new InspectorCommandContext(method, callbackId, sessionId);
                    command.handler.handle(params, context);
                    return;
                }
            }
        } else {
            InspectorCommand command = findCommand(method);
            if (command != null) {
                InspectorCommandContext context = new InspectorCommandContext(method, callbackId, sessionId);
                command.handler.handle(params, context);
                return;
            }
        }
        // NOTE: method not found
        RemoteChannel channel = Remote.channel;
        if (channel != null) {
            JSONObject error = new JSONObject();
            String errorMessage = "Method \"" + method + "\" not found";
            try {
                JSONObject data = new JSONObject();
                data.put("code", -70550);
                data.put("message", errorMessage);
                error.put("error", data);
            } catch (JSONException err) { }
            channel.sendResponse(callbackId, sessionId, error);
        }
    }
    /**
     * Ignores null or empty keys and values; each accepted entry replaces any earlier value under
     * that key, and the whole map is sent again.
     */
    public static void setClientInfo(String key, String value) {
        if (key == null || key.length() == 0 || value == null || value.length() == 0) {
            return;
        }
        clientInfo.put(key, value);
        sendClientInfo();
    }
    /**
     * Does nothing without a channel. An entry that fails to serialize is skipped instead of
     * aborting the message, and no reply callback is registered.
     */
    public static void sendClientInfo() {
        RemoteChannel channel = Remote.channel;
        if (channel == null) { return; }
        JSONObject params = new JSONObject();
        for (Object item : clientInfo.entrySet()) {
            Map.Entry entry = (Map.Entry)item;
            try {
                params.put((String)entry.getKey(), entry.getValue());
            } catch (JSONException err) {}
        }
        channel.sendCommand("Dev.clientInfo", params, null);
    }
    /**
     * Agents are registered before the connect notification, so their commands can already be
     * found by the time they hear about it. Client info is sent again on every true call, even
     * when already connected, while agents and then listeners hear only about real transitions.
     */
    public static void setConnected(boolean newConnected) {
        if (newConnected) {
            if (started.compareAndSet(false, true)) {
                for (Object group : agentInfos.values()) {
                    for (Object itemI : (ConcurrentLinkedQueue)group) {
                        AgentInfo item = (AgentInfo)itemI;
                        // bind is false because the loop below notifies every agent of the
                        // connection anyway.
                        addAgent(item, false);
                    }
                }
            }
            sendClientInfo();
        }
        if (newConnected == connected) {
            return;
        }
        connected = newConnected;
        for (Object group : agentInfos.values()) {
            for (Object itemI : (ConcurrentLinkedQueue)group) {
                AgentInfo item = (AgentInfo)itemI;
                item.agent.connectionChanged(newConnected);
            }
        }
        for (Object itemI : connectionListeners) {
            IConnectionListener listener = (IConnectionListener)itemI;
            listener.onConnectionChanged();
        }
    }

}
