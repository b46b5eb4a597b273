// Stand-in for Alibaba ANet (anetwork.channel.aidl.adapter.NetworkProxy): sends a request over
// HttpURLConnection and waits for the whole response.
package anetwork.channel.aidl.adapter;

import android.content.Context;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.entity.RequestImpl;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetworkProxy {
    protected final Context context;

    public NetworkProxy(Context context) {
        this.context = context;
    }

    /** A transport failure gives status -1 and no body, as ANet reports it. */
    public NetworkResponse syncSend(RequestImpl request, Object requestContext) {
        int attempts = Math.max(0, request.getRetryTime()) + 1;
        NetworkResponse response = null;
        for (int i = 0; i < attempts; i++) {
            response = sendOnce(request);
            if (response.getStatusCode() > 0) break;
        }
        return response;
    }

    private NetworkResponse sendOnce(RequestImpl request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrlString()).openConnection();
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getBodyEntry() != null) {
                String type = request.getBodyEntry().getContentType();
                if (type != null) conn.setRequestProperty("Content-Type", type);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getBodyEntry().getBytes());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = null;
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = is.read(chunk)) > 0) buf.write(chunk, 0, n);
                    body = buf.toByteArray();
                }
            }
            return new NetworkResponse(code, body, conn.getHeaderFields());
        } catch (IOException e) {
            return new NetworkResponse(-1, null, null);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
