// Stand-in for Alibaba ANet's transport-level request (anet.channel.request.Request): what the
// interceptor chain sees and what is finally sent.
package anet.channel.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import anet.channel.util.HttpUrl;

public final class Request {
    private final HttpUrl httpUrl;
    private final String method;
    private final Map<String, String> headers;
    private final BodyEntry body;
    private final String charset;
    private final String bizId;
    private final int connectTimeout;
    private final int readTimeout;

    public Request(HttpUrl httpUrl, String method, Map<String, String> headers, BodyEntry body,
                   String charset, String bizId, int connectTimeout, int readTimeout) {
        this.httpUrl = httpUrl;
        this.method = method == null ? "GET" : method;
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
        this.body = body;
        this.charset = charset;
        this.bizId = bizId;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public HttpUrl getHttpUrl() {
        return httpUrl;
    }

    public URL getUrl() {
        return httpUrl.toURL();
    }

    public String getUrlString() {
        return httpUrl.urlString();
    }

    public String getHost() {
        return httpUrl.host();
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public BodyEntry getBodyEntry() {
        return body;
    }

    /** The body as bytes, or null when the request has none. */
    public byte[] getBodyBytes() {
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            body.writeTo(out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public String getCharset() {
        return charset;
    }

    public String getBizId() {
        return bizId;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
