/*
 * Copies every entry of params into each record log's "biz_param" group as the log passes through.
 */
package com.efs.sdk.base.core.device;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.log.LogListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Business fields the app sets once and every record log carries.
 */
public final class BizParamWriter implements LogListener {
    /**
     * Concurrent map: null keys or values are rejected, and a put made during onLog may or may not
     * show in that log.
     */
    public final Map<String, Object> params = new ConcurrentHashMap<>();

    public static final class Holder {
        /**
         * Created on first access to Holder.
         */
        public static final BizParamWriter instance = new BizParamWriter();
    }

    @Override
    public void onLog(ILogProtocol log) {
        if (log instanceof AbsRecordLog) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                ((AbsRecordLog) log).putParam("biz_param", entry.getKey(), entry.getValue());
            }
        }
    }
}
