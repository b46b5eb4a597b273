// Stand-in for Alibaba ANet (anetwork.channel.entity.RequestImpl): what one request sends.
package anetwork.channel.entity;

import anet.channel.request.BodyEntry;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestImpl {
    private final String url;
    private String method = "GET";
    private BodyEntry bodyEntry;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String charset = "UTF-8";
    private int retryTime;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public RequestImpl(String url) {
        this.url = url;
    }

    public String getUrlString() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setBodyEntry(BodyEntry bodyEntry) {
        this.bodyEntry = bodyEntry;
    }

    public BodyEntry getBodyEntry() {
        return bodyEntry;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
