/*
 * Log output tied to Remote.channel: it asks for every level while a channel is installed and for
 * nothing otherwise.
 */
package com.taobao.android.riverlogger.remote;

import com.taobao.android.riverlogger.RVLInfo;
import com.taobao.android.riverlogger.RVLLevel;
import com.taobao.android.riverlogger.RVLLogInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Output that forwards every record to the connected debug server as "Dev.log".
 */
class RemoteLog implements RVLLogInterface {

    @Override
    public RVLLevel getLevel() {
        return Remote.channel == null ? RVLLevel.Off : RVLLevel.Verbose;
    }

    @Override
    public void log(RVLInfo info) {
        // The channel is read once into a local, so a channel cleared by another thread mid-call
        // is not re-read as null.
        RemoteChannel channel = Remote.channel;
        if (channel == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("level", info.level.value);
            params.put("tag", info.tag);
            params.put("time", info.time);
            params.put("message", info.buildMessage());
        } catch (JSONException ignore) {
        }
        // Sent without a callback, so no reply is awaited and nothing is parked in the channel.
        channel.sendCommand("Dev.log", params, null);
    }
}
