package com.youku.phone.xcdnengine.statistics;

/**
 * Unlike DownloadEnd, this seeds no fields and never calls register().
 */
public class DownloadStart extends Statistic {
    /**
     * 获取监控点
     *
     * @return 监控点
     */
    @Override
    public final String getMonitorPoint() {
        return "start";
    }
}
