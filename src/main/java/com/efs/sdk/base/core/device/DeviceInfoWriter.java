/*
 * Adds brand, model, raw model and screen size to each record log under the "device" group.
 */
package com.efs.sdk.base.core.device;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.log.LogListener;

/**
 * The public fields are set from outside; unset strings go out as null and unset sizes as 0.
 */
public final class DeviceInfoWriter implements LogListener {
    public String brand;
    public String model;
    public String rawModel;
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onLog(ILogProtocol log) {
        if (log instanceof AbsRecordLog) {
            AbsRecordLog record = (AbsRecordLog) log;
            record.putParam("device", "brand", brand);
            record.putParam("device", "model", model);
            record.putParam("device", "raw_model", rawModel);
            record.putParam("device", "sw", screenWidth);
            record.putParam("device", "sh", screenHeight);
        }
    }
}
