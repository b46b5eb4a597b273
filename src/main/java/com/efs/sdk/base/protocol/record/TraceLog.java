/*
 * A record log whose entries serialize as JSON of the inherited params map. toBytes returns that
 * JSON's bytes and also echoes it to the debug log when debug mode is on.
 */
package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.Log;

import org.json.JSONObject;

public class TraceLog extends AbsRecordLog {

    @Override
    public final String getLogType() {
        return null;
    }

    protected TraceLog() {
        super(null);
    }

    @Override
    public final void putParam(String k, String p, Object v) {
        String param = p;
        // The name gets an underscore prefix unless k is "biz_param" and p is not "utdid":
        // ("biz_param","a") keeps "a", ("biz_param","utdid") gives "_utdid", and ("x","a") gives
        // "_a".
        if (!"biz_param".equals(k) || "utdid".equals(p)) {
            param = "_".concat(String.valueOf(p));
        }
        String value = String.valueOf(v);
        // storing the entry always fails with a NullPointerException
        throw null;
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final String toJsonString() {
        return new JSONObject(params).toString();
    }

    @Override
    public final byte[] toBytes() {
        String s = toJsonString();
        if (DebugBridge.isDebugEnabled()) {
            Log.d("WPK.Log", s);
        }
        return s.getBytes();
    }
}
