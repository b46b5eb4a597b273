// Stand-in for Alibaba ANet's per-request statistics record (anet.channel.statist.RequestStatistic).
package anet.channel.statist;

public class RequestStatistic {
    public String url;
    public String host;
    public String bizId;
    public String method;
    /** 1 when the request completed with an HTTP answer, 0 when it failed. */
    public int ret;
    public int statusCode;
    public String msg = "";
    public long sendDataSize;
    public long recDataSize;
    public long startTime;
    public long totalTime;

    public RequestStatistic(String host, String bizId) {
        this.host = host;
        this.bizId = bizId;
    }

    @Override
    public String toString() {
        return "RequestStatistic{url=" + url + ", host=" + host + ", bizId=" + bizId + ", method=" + method
                + ", ret=" + ret + ", statusCode=" + statusCode + ", msg=" + msg + ", sendDataSize=" + sendDataSize
                + ", recDataSize=" + recDataSize + ", totalTime=" + totalTime + "}";
    }
}
