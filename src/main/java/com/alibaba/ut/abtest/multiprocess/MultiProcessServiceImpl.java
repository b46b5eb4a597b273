/*
 * Turns each report into a timestamped log record and appends it to one in-memory list per service
 * instance.
 */
package com.alibaba.ut.abtest.multiprocess;

import com.alibaba.ut.abtest.internal.debug.ReportLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the persisted SDK logs of this process.
 */
public class MultiProcessServiceImpl implements MultiProcessService {
    public final List<ReportLog> logs = new ArrayList<ReportLog>();

    public final synchronized void reportLog(String type, String category, String tag, String message) {
        ReportLog log = new ReportLog();
        log.eventType = type;
        // Joins category and tag with a slash, e.g. "net" and "timeout" give "net/timeout".
        log.eventName = category + "/" + tag;
        log.eventData = message;
        log.timestamp = System.currentTimeMillis();
        logs.add(log);
    }
}
