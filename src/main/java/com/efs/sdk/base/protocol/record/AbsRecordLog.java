/*
 * Gives record logs a fixed type, protocol flag 1 and a JSON body. Subclasses supply toJsonString,
 * and both toBytes and getLogData build from it; the link key and link id are always null.
 */
package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * A key/value record log, sent as JSON.
 */
public abstract class AbsRecordLog implements ILogProtocol {
    /**
     * Public and mutable, so writers and subclasses share it directly; a HashMap keeps no order
     * and accepts null values.
     */
    public final Map<String, Object> params = new HashMap<>();
    private final String type;

    public AbsRecordLog(String type) {
        this.type = type;
    }

    /** Puts one field; group names where it comes from ("biz_param", "device", ...). */
    public abstract void putParam(String group, String key, Object value);

    public abstract String getTag();

    public abstract String toJsonString();

    @Override
    public String getLogType() {
        return type;
    }

    @Override
    public byte getProtocolFlag() {
        return 1;
    }

    @Override
    public byte[] toBytes() {
        // String.getBytes() with no charset uses the platform default charset.
        return toJsonString().getBytes();
    }

    @Override
    public String getLogData() {
        return toJsonString();
    }

    @Override
    public String getLinkKey() {
        return null;
    }

    @Override
    public String getLinkId() {
        return null;
    }
}
