// Stand-in for Alibaba ANet (anetwork.channel.aidl.NetworkResponse): status, body and headers.
package anetwork.channel.aidl;

import anetwork.channel.Response;
import java.util.List;
import java.util.Map;

public class NetworkResponse implements Response {
    private int statusCode;
    private byte[] bytedata;
    private Map<String, List<String>> connHeadFields;

    public NetworkResponse(int statusCode, byte[] bytedata, Map<String, List<String>> connHeadFields) {
        this.statusCode = statusCode;
        this.bytedata = bytedata;
        this.connHeadFields = connHeadFields;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public byte[] getBytedata() {
        return bytedata;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }
}
