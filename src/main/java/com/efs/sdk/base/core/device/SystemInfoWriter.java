/*
 * Adds the OS name, version, SDK level, language and time zone to each record log under the
 * "system" group.
 */
package com.efs.sdk.base.core.device;

import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.log.LogListener;

public final class SystemInfoWriter implements LogListener {
    public String osVersion;
    public int sdkInt;
    public String language;
    public String timeZone;

    @Override
    public void onLog(ILogProtocol log) {
        // os is always the constant "android"; the other values are whatever was set on the public
        // fields.
        if (log instanceof AbsRecordLog) {
            AbsRecordLog record = (AbsRecordLog) log;
            record.putParam("system", "os", "android");
            record.putParam("system", "os_ver", osVersion);
            record.putParam("system", "sdk", sdkInt);
            record.putParam("system", "lang", language);
            record.putParam("system", "tz", timeZone);
        }
    }
}
