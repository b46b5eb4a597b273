// Stand-in for Alibaba ANet's request description (anetwork.channel.entity.RequestImpl): what the
// app fills in and hands to NetworkProxy.syncSend.
package anetwork.channel.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import anet.channel.request.BodyEntry;

public class RequestImpl {
    private final String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private BodyEntry bodyEntry;
    private String charset = "UTF-8";
    private String bizId;
    private int retryTime;
    private int connectTimeout;
    private int readTimeout;

    public RequestImpl(String url) {
        this.url = url;
    }

    public String getUrlString() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /** A later header of the same name replaces the earlier one; a null name or value is skipped. */
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public BodyEntry getBodyEntry() {
        return bodyEntry;
    }

    public void setBodyEntry(BodyEntry bodyEntry) {
        this.bodyEntry = bodyEntry;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /** How many times a request that fails in transport is tried again. */
    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    /** Milliseconds; 0 or less means the default. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
