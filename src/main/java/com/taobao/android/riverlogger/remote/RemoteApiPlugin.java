/*
 * Handles the openRemote bridge call, which asks the app to connect to a remote server. It reads
 * the server address and id from the JSON params, logs the attempt, rejects addresses that are not
 * ws or wss, and sends Dev.verify carrying a fresh random token. The outcome is reported through a
 * RemoteConnectCallback that wraps the bridge callback.
 */
package com.taobao.android.riverlogger.remote;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.android.riverlogger.RVLBuilder;
import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.riverlogger.RVLRemoteInfo;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApiPlugin extends WVApiPlugin {


    @Override
    public boolean execute(String method, String params, WVCallBackContext callback) {
        if (TextUtils.equals(method, "openRemote")) {
            RVLRemoteInfo info = null;
            try {
                JSONObject data = new JSONObject(params);
                // Two formats are accepted: server with id, or, when server is absent, appWsUrl
                // with debugId; params that carry only appWsUrl and debugId use those two.
                String server = data.optString("server", null);
                String debugId;
                if (server ==  null) {
                    server = data.optString("appWsUrl", null);
                    if (server != null) {
                        debugId = data.optString("debugId", null);
                    } else {
                        debugId = null;
                    }
                } else {
                    debugId = data.optString("id", null);
                }

                // A missing id, like malformed JSON, leaves info null, and that ends in the
                // Invalid parameter reply.
                if (debugId != null) {
                    info = new RVLRemoteInfo(server, debugId);
                }
            } catch (JSONException e) { }

            RemoteConnectCallback internalCallback = new RemoteConnectCallback(callback);

            if (info == null) {
                internalCallback.finish(false, "Invalid parameter");
            } else {
                RVLBuilder builder = RVLLog.build(RVLLevel.Info, "RiverLogger");
                builder.setEvent("open", info.value);
                String server = info.key;
                builder.addField(server, "server");
                builder.addField(Boolean.FALSE, "trust");
                builder.addField(Boolean.FALSE, "filter");
                builder.flush();

                if (!server.startsWith("ws://") && !server.startsWith("wss://")) {
                    internalCallback.finish(false, "WebSocket can only be created with ws or wss schemes.");
                } else {
                    RemoteChannel channel = new RemoteChannel(server);
                    // Random printable token that the server has to sign
                    Random random = new SecureRandom();
                    StringBuilder tokenBuilder = new StringBuilder();
                    for (int i = 0; i < 32; i++) {
                        // nextInt(95) gives 0..94, so each char falls in 32..126; 0 maps to a
                        // space and 94 to '~', giving 32 printable ASCII chars.
                        tokenBuilder.append((char) (random.nextInt(95) + 32));
                    }
                    String clientToken = tokenBuilder.toString();
                    JSONObject verifyParams = new JSONObject();
                    try {
                        verifyParams.put("clientToken", clientToken);
                    } catch (JSONException e) { }
                    // The channel is only installed by VerifyReplyCallback after the server's signed
                    // reply verifies.
                    channel.sendCommand("Dev.verify", verifyParams,
                            new VerifyReplyCallback(clientToken, info.value, channel, info, internalCallback));
                }
            }
            return true;
        }

        return false;
    }
}
