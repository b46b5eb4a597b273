/*
 * Worker for HttpResponse results that keeps a second reference to its request task.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.concurrent.Worker;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpRequestWorker extends Worker<HttpResponse> {
    public HttpRequestTask task2;
}
