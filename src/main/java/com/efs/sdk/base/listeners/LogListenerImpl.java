/*
 * Implements the external log listener interface. For each log, it copies the log type, data, link
 * key and link id into a four-entry map. It then wraps that map in a message with code 9 and
 * obtains a second, empty message for a reply.
 */
package com.efs.sdk.base.listeners;

import android.os.Message;
import android.util.Pair;

import com.efs.sdk.base.listener.IWPKLogListener;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.HashMap;
import java.util.Map;

public final class LogListenerImpl implements IWPKLogListener {

    @Override
    public void onLog(ILogProtocol wrapper) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("log_type", wrapper.getLogType());
        map.put("log_data", wrapper.getLogData());
        map.put("link_key", wrapper.getLinkKey());
        map.put("link_id", wrapper.getLinkId());

        Message progressMsg = Message.obtain(null, 9, map);
        Message replyMsg = Message.obtain();
        new Pair<>(progressMsg, replyMsg);
        // always fails with a NullPointerException
        throw null;
    }
}
