/*
 * Gathers a URL, form parameters and listeners, then builds an HttpRequestWorker around the same
 * HttpRequestTask. The worker's listener list holds this builder's listeners first, followed by a
 * copy of the HttpEnv listeners taken when build runs.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpEnv;

import java.util.ArrayList;
import java.util.HashMap;

public final class HttpRequestBuilder {
    public final HttpRequestTask task;
    public ArrayList listeners;

    public HttpRequestBuilder(String url) {
        this.task = new HttpRequestTask();
        // Starts with direct off, so a POST with a body uses the plain connection path in action
        // unless a caller sets it.
        this.task.direct = false;
        this.task.url = url;
    }

    public final void addListener(AbsHttpListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList(5);
        }
        this.listeners.add(listener);
    }
    public final void addParam(String key, String value) {
        if (this.task.params == null) {
            this.task.params = new HashMap(5);
        }
        this.task.params.put(key, value);
    }
    public final HttpRequestWorker build() {
        HttpRequestWorker httpRequestWorker = new HttpRequestWorker();
        httpRequestWorker.listeners = new ArrayList(5);
        HttpRequestTask task = this.task;
        httpRequestWorker.task = task;
        // Both fields point at the same task object, so a change through either one is seen by the
        // other.
        httpRequestWorker.task2 = task;
        if (this.listeners != null && this.listeners.size() > 0) {
            httpRequestWorker.listeners.addAll(this.listeners);
        }
        HttpEnv env = HttpEnv.getInstance();
        // The copy means listeners added to HttpEnv after build do not reach this worker.
        ArrayList arrayList = new ArrayList(env.listeners);
        if (arrayList.size() > 0) {
            httpRequestWorker.listeners.addAll(arrayList);
        }
        return httpRequestWorker;
    }
}
