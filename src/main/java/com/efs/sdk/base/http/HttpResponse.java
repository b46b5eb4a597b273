/*
 * A Result carrying status, body and an extras map of string data such as req_url and cver.
 */
package com.efs.sdk.base.http;

import com.efs.sdk.base.core.model.Result;

import java.util.HashMap;

public class HttpResponse extends Result<String> {
    public String errorCode;
    public String body;

    public HttpResponse() {
        // extras is created here, so every response can take puts without a null check.
        extras = new HashMap();
    }

    public String getBody() {
        return body;
    }

    public void setHttpCode(int code) {
        this.code = code;
        // Only 200 to 299 count as success: 204 does, while 304 and -1 do not.
        this.success = code >= 200 && code < 300;
    }

    public void setRequestUrl(String url) {
        extras.put("req_url", url);
    }
}
