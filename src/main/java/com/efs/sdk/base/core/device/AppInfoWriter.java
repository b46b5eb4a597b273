/*
 * A log listener that stamps each record log with the app's identity under the "app" group; other
 * log kinds pass through untouched.
 */
package com.efs.sdk.base.core.device;

import android.content.Context;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.protocol.ILogProtocol;
import com.efs.sdk.base.protocol.record.AbsRecordLog;
import com.efs.sdk.base.reporting.log.LogListener;

/**
 * The fields are public and filled by whoever creates the writer; until then records get null
 * names and zero numbers.
 */
public final class AppInfoWriter implements LogListener {
    public Context context;
    public int pid;
    public String processName;
    public String packageName;
    public String versionName;
    public int versionCode;

    @Override
    public void onLog(ILogProtocol log) {
        if (log instanceof AbsRecordLog) {
            AbsRecordLog record = (AbsRecordLog) log;
            // Id and device id are read from AppConfig on each log, so a value set after this
            // writer was built still appears.
            record.putParam("app", "app_id", AppConfig.appId);
            record.putParam("app", "did", AppConfig.deviceId);
            record.putParam("app", "pid", pid);
            record.putParam("app", "process", processName);
            record.putParam("app", "pkg", packageName);
            record.putParam("app", "ver", versionName);
            record.putParam("app", "ver_code", versionCode);
        }
    }
}
