// Stand-in for Alibaba ANet's response object (anetwork.channel.aidl.NetworkResponse).
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import anet.channel.statist.RequestStatistic;
import anetwork.channel.Response;

public class NetworkResponse implements Response {
    private int statusCode;
    private String desc;
    private byte[] bytedata;
    private final Map<String, List<String>> connHeadFields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private RequestStatistic statisticData;

    public NetworkResponse() {
    }

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    public void setConnHeadFields(Map<String, List<String>> fields) {
        connHeadFields.clear();
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() != null) {
                    connHeadFields.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    @Override
    public RequestStatistic getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(RequestStatistic statisticData) {
        this.statisticData = statisticData;
    }
}
