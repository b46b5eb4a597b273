/*
 * Receives HTTP results for the SDK's uploads. On success or failure it forwards the request URL,
 * status code and body to the shared stat reporter when one exists. On success it also passes a
 * non-empty "cver" value to that reporter. When a task completes, it hands the response to
 * HttpResponseHandler. A single instance is created lazily through Holder.
 */
package com.efs.sdk.base.core.http;

import android.text.TextUtils;

import com.efs.sdk.base.core.sender.DefaultStatReporter;
import com.efs.sdk.base.core.util.concurrent.ITask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.reporting.holder.ReporterHolder;

import java.util.Map;

public final class HttpResponseListener extends AbsHttpListener {

    public static HttpResponseListener getInstance() {
        return Holder.instance;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // get url
        Map<String, ?> extras = response.extras;
        String url = "";
        // The URL defaults to "" when the extras lack "req_url". The value is cast, so it must be
        // a String.
        if (extras.containsKey("req_url")) {
            url = (String) extras.get("req_url");
        }

        // get code
        String httpCode = String.valueOf(response.code);
        // get msg
        String httpMsg = response.getBody();

        DefaultStatReporter reporter = ReporterHolder.reporter;
        if (reporter != null) {
            reporter.reportHttp(url, httpCode, httpMsg);
        }

        // check params
        if (!extras.containsKey("cver")) {
            return;
        }
        String cver = (String) extras.get("cver");
        if (TextUtils.isEmpty(cver)) {
            return;
        }

        cver = String.valueOf(cver);

        reporter = ReporterHolder.reporter;
        if (reporter != null) {
            reporter.setCver(cver);
        }
    }

    @Override
    public void onFailure(HttpResponse response) {
        // Unlike onSuccess, this tolerates a null response by returning before any reporting.
        if (response == null) {
            return;
        }

        // get url
        Map<String, ?> extras = response.extras;
        String url = "";
        if (extras.containsKey("req_url")) {
            url = (String) extras.get("req_url");
        }

        // get code
        String httpCode = String.valueOf(response.code);
        // get msg
        String httpMsg = response.getBody();

        DefaultStatReporter reporter = ReporterHolder.reporter;
        if (reporter != null) {
            reporter.reportHttp(url, httpCode, httpMsg);
        }
    }

    @Override
    public void onComplete(ITask task, Object state) {
        // The task state must be an HttpResponse or null. A null state skips handling, and another
        // type throws here.
        final HttpResponse response = (HttpResponse) state;
        if (response != null) {
            HttpResponseHandler handler = HttpResponseHandler.Holder.instance;
            HttpResponseHandler.handleResponse(response);
        }
    }

    /**
     * The holder idiom creates the listener on the first call to getInstance, and class loading
     * keeps that creation thread-safe.
     */
    public static final class Holder {
        public static final HttpResponseListener instance = new HttpResponseListener();
    }
}
