/*
 * Runs one HTTP request described by its public fields, and picks the path by method. A "get"
 * request opens a connection through the HttpEnv HttpUtil and tries up to three times. A "post"
 * request either hands a file or a direct body to HttpUtil.request, or writes the body over a
 * single connection. Failures become HttpResponse codes instead of exceptions: -2 for an unknown
 * host and -3 for a timeout.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ITask;
import com.efs.sdk.base.http.HttpEnv;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestTask implements ITask<HttpResponse> {
    public String method;
    public String url;
    // when set, a byte body is sent through HttpUtil.request instead of a plain POST
    public boolean direct;
    public Map headers;
    public byte[] body;
    public File file;
    public HashMap params;

    @Override
    public final HttpResponse action() {
        HttpResponse result;
        // The match is case-sensitive, so only lowercase "get" and "post" are accepted; a null
        // method throws NullPointerException here.
        if (this.method.equals("get")) {
            HttpUtil httpUtil = HttpEnv.getInstance().httpUtil;
            // This is created before the loop so that an error code set in a catch block is kept
            // across attempts. For example, an unknown host followed by two other failures returns
            // code -2.
            HttpResponse response = new HttpResponse();
            // up to three attempts
            int attempt = 0;
            while (attempt < 3) {
                HttpURLConnection connection = null;
                try {
                    connection = httpUtil.openConnection(this.url, this.headers);
                    connection.setRequestMethod("GET");
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Connection", "close");
                    connection.connect();
                    response = httpUtil.readResponse(connection);
                    // The first successful read ends the loop; each caught failure increments
                    // attempt instead.
                    break;
                } catch (UnknownHostException e) {
                    response.setHttpCode(-2);
                    Log.e("WPK.Http", "get request '" + this.url + "' error\uff0c maybe network is disconnect", e);
                    attempt++;
                } catch (SocketTimeoutException e) {
                    response.setHttpCode(-3);
                    Log.e("WPK.Http", "post file '" + this.url + "' error", e);
                    attempt++;
                } catch (Throwable e) {
                    Log.e("WPK.Http", "get request '" + this.url + "' error", e);
                    attempt++;
                } finally {
                    // This runs after every attempt, including the successful one; connection is
                    // still null if openConnection threw.
                    httpUtil.disconnect(connection);
                }
            }
            // The URL is attached after the loop whether or not any attempt succeeded.
            response.setRequestUrl(this.url);
            return response;
        } else if (this.method.equals("post")) {
            // A missing or empty body sends the file instead, with a null body argument.
            if (this.body == null || this.body.length <= 0) {
                result = HttpEnv.getInstance().httpUtil.request(this.url, this.headers, this.file, null);
                return result;
            } else if (this.direct) {
                result = HttpEnv.getInstance().httpUtil.request(this.url, this.headers, null, this.body);
                return result;
            } else {
                HttpUtil httpUtil = HttpEnv.getInstance().httpUtil;
                HttpResponse response = new HttpResponse();
                // Unlike GET, this path makes one attempt and has no retry loop.
                HttpURLConnection connection = null;
                OutputStream stream = null;
                try {
                    connection = httpUtil.openConnection(this.url, this.headers);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "close");
                    stream = connection.getOutputStream();
                    stream.write(this.body);
                    // The body is fully written before the response is read. If anything throws,
                    // the returned response keeps only the code set in the matching catch.
                    response = httpUtil.readResponse(connection);
                } catch (UnknownHostException e) {
                    response.setHttpCode(-2);
                    Log.e("WPK.Http", "post data to '" + this.url + "' error\uff0c maybe network is disconnect", e);
                } catch (SocketTimeoutException e) {
                    response.setHttpCode(-3);
                    Log.e("WPK.Http", "post file '" + this.url + "' error", e);
                } catch (Throwable e) {
                    Log.e("WPK.Http", "post data '" + this.url + "' error", e);
                } finally {
                    // The stream is closed before the connection is disconnected. Either may still
                    // be null if opening the connection or the stream failed.
                    FileUtil.closeQuietly(stream);
                    httpUtil.disconnect(connection);
                }
                response.setRequestUrl(this.url);
                return response;
            }
        } else {
            Log.w("WPK.Http", "request not support method '" + this.method + "'");
            // Callers receive null for any other method value.
            return null;
        }
    }
}
