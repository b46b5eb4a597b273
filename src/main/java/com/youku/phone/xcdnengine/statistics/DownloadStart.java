package com.youku.phone.xcdnengine.statistics;

public class DownloadStart extends Statistic {
    public DownloadStart() {
        // commit() sends the bizId measure, so it is seeded, and the point registered, as in DownloadEnd
        measureValues.put(Keys.BIZ_ID, 0.0);
        register();
    }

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
