/*
 * Opens the socket on construction, then carries traffic both ways. sendCommand numbers each
 * outgoing command and parks its callback by id. onMessage routes incoming commands to the
 * Inspector and answers to the parked callback. A close or error fails every command still
 * waiting. Callers' threads and the socket thread both touch the callbacks map, so it is
 * concurrent.
 */
package com.taobao.android.riverlogger.remote;

import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.riverlogger.inspector.Inspector;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The WebSocket to a debug server. Messages are JSON: a command {"id","method","params"[,"sessionId"]},
 * its answer {"id","result"} or {"id","error":{"code","message"}}. Commands from the server go to
 * the Inspector; answers to our commands go to their callbacks.
 */
public class RemoteChannel implements WebSocketCallback {
    public final String server;
    public final WebSocketClient client;
    /**
     * Ids start at 1, so the -1 given to messages without an id never matches a parked callback.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ConcurrentHashMap<Integer, RemoteCommandCallback> callbacks = new ConcurrentHashMap<>();

    public interface RemoteCommandCallback {
        void onResult(int code, String message, JSONObject body);
    }

    public RemoteChannel(String server) {
        this.server = server;
        RVLWebSocketClient socket = new RVLWebSocketClient(URI.create(server), this);
        this.client = socket;
        socket.connect();
    }

    public void sendMessage(String message) {
        client.send(message);
    }

    public void sendCommand(String method, JSONObject params, RemoteCommandCallback callback) {
        int id = nextId.getAndIncrement();
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            message.put("method", method);
            message.put("params", params == null ? new JSONObject() : params);
        } catch (JSONException ignore) {
        }
        // The callback is parked before sending, so an answer arriving quickly on the socket
        // thread finds it; a null callback means no reply is awaited.
        if (callback != null) {
            callbacks.put(id, callback);
        }
        sendMessage(message.toString());
    }

    /** Answers a server command; a result holding "error" is sent as the error. */
    public void sendResponse(int id, String sessionId, JSONObject result) {
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            if (sessionId != null) {
                message.put("sessionId", sessionId);
            }
            if (result != null && result.has("error")) {
                message.put("error", result.get("error"));
            } else {
                message.put("result", result == null ? new JSONObject() : result);
            }
        } catch (JSONException ignore) {
        }
        sendMessage(message.toString());
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onMessage(String text) {
        try {
            JSONObject message = new JSONObject(text);
            int id = message.optInt("id", -1);
            String method = message.optString("method", null);
            // A message carrying a method is a command from the server; anything else is taken as
            // an answer.
            if (method != null) {
                JSONObject params = message.optJSONObject("params");
                Inspector.dispatchCommand(method, id, message.optString("sessionId", null),
                        params == null ? new JSONObject() : params);
                return;
            }
            // remove, not get, so each callback runs at most once even when failPending runs at
            // the same time; answers with unknown ids are dropped.
            RemoteCommandCallback callback = callbacks.remove(id);
            if (callback != null) {
                JSONObject error = message.optJSONObject("error");
                if (error != null) {
                    // The whole error object is passed as the body, so callers can read extra
                    // fields from it.
                    callback.onResult(error.optInt("code", -1), error.optString("message"), error);
                } else {
                    JSONObject result = message.optJSONObject("result");
                    // Code 0 means success and the body is never null, which VerifyReplyCallback
                    // relies on.
                    callback.onResult(0, null, result == null ? new JSONObject() : result);
                }
            }
        } catch (JSONException e) {
            RVLLog.log(RVLLevel.Warn, "RiverLogger", "bad message from debug server: " + text);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        failPending(code, reason);
        // Only the installed channel tears down Remote; a replaced channel that closes later
        // leaves the newer one alone.
        if (Remote.channel == this) {
            Remote.disconnect(reason);
        }
    }

    @Override
    public void onError(String message) {
        failPending(-1, message);
    }

    private void failPending(int code, String reason) {
        for (Integer id : callbacks.keySet()) {
            RemoteCommandCallback callback = callbacks.remove(id);
            if (callback != null) {
                // A close code of 0 is reported as -1 so it can't read as success, while a close
                // with 1000 is passed on as 1000.
                callback.onResult(code == 0 ? -1 : code, reason, null);
            }
        }
    }
}
