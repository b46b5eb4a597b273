/*
 * Logs the request URL, status and body of a response at debug level; req_url is the value
 * HttpUtil.request puts into extras.
 */
package com.efs.sdk.base.core.http;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/**
 * Last look at each response of the SDK's requests.
 */
public final class HttpResponseHandler {

    public static final class Holder {
        public static final HttpResponseHandler instance = new HttpResponseHandler();
    }

    public static void handleResponse(HttpResponse response) {
        // The message string is built even when debug logging is off.
        Log.d("WPK.Http", response.extras.get("req_url") + " -> " + response.code + " " + response.getBody());
    }
}
