/*
 * Sends a POST over HttpURLConnection and turns the reply into an HttpResponse. request opens the
 * connection with headers and timeouts, then writes the body or streams a file. It reads status
 * and body through readResponse and disconnects on every path. Failures become code -1 rather than
 * exceptions, and every result carries its URL in extras under req_url.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtil {

    public HttpURLConnection openConnection(String url, Map headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 10 s; a stalled server shows up as an exception caught in request.
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(10_000);
        if (headers != null) {
            for (Object key : headers.keySet()) {
                // Raw map: keys and values are turned into strings with String.valueOf.
                conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
            }
        }
        return conn;
    }

    /** Status, body and the "cver" header (config version) of a finished request. */
    public HttpResponse readResponse(HttpURLConnection conn) throws Exception {
        HttpResponse response = new HttpResponse();
        // setHttpCode sets success, which picks the stream. 2xx bodies come from getInputStream
        // and others from getErrorStream, which can be null and then leaves body null.
        response.setHttpCode(conn.getResponseCode());
        InputStream in = response.success ? conn.getInputStream() : conn.getErrorStream();
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                response.body = out.toString("UTF-8");
            } finally {
                FileUtil.closeQuietly(in);
            }
        }
        // Read for every status, not only on success.
        String cver = conn.getHeaderField("cver");
        if (cver != null) {
            response.extras.put("cver", cver);
        }
        return response;
    }

    public void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** POSTs the body, or else the file's bytes. */
    public HttpResponse request(String url, Map headers, File file, byte[] body) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            conn = openConnection(url, headers);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                // body wins over file; with neither, the POST is sent empty.
                if (body != null) {
                    out.write(body);
                } else if (file != null) {
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            }
            // If readResponse throws, response stays the blank one made above and gets code -1.
            response = readResponse(conn);
        } catch (Exception e) {
            response.setHttpCode(-1);
            Log.e("WPK.Http", "post to '" + url + "' error", e);
        } finally {
            // Disconnect runs on success and failure alike.
            disconnect(conn);
        }
        // Set after the try, so failed requests also carry their URL.
        response.setRequestUrl(url);
        return response;
    }
}
