// Stand-in for Alibaba ANet's request-finished event (anetwork.channel.aidl.DefaultFinishEvent).
package anetwork.channel.aidl;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent {
    private final int httpCode;
    private final String desc;
    private final RequestStatistic statisticData;

    public DefaultFinishEvent(int httpCode, String desc, RequestStatistic statisticData) {
        this.httpCode = httpCode;
        this.desc = desc;
        this.statisticData = statisticData;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getDesc() {
        return desc;
    }

    public RequestStatistic getStatisticData() {
        return statisticData;
    }
}
