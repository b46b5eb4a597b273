/*
 * A record log that keeps every value in one flat params map and serializes it as a single JSON
 * object.
 */
package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.protocol.record.AbsRecordLog;

import org.json.JSONObject;

/**
 * A health-statistics record of the SDK itself, under its own app key.
 */
public final class StatRecordLog extends AbsRecordLog {

    public StatRecordLog(String type, String appKey) {
        super(type);
        params.put("type", type);
        params.put("app_key", appKey);
    }

    public void put(Object value, String key) {
        params.put(key, value);
    }

    @Override
    public void putParam(String group, String key, Object value) {
        params.put(key, value);
    }

    @Override
    public String getTag() {
        // The tag is the log type given to the constructor.
        return getLogType();
    }

    @Override
    public String toJsonString() {
        return new JSONObject(params).toString();
    }
}
