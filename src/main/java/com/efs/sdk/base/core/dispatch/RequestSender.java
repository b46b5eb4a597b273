/*
 * Builds one POST for a packet, runs it through HttpRequestBuilder and returns the response.
 */
package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.config.AppConfig;
import com.efs.sdk.base.core.model.LogPacket;
import com.efs.sdk.base.core.sender.StatConfig;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a packet's bytes to the collect URL; its header fields go in the "wpk-header" header.
 */
public final class RequestSender {

    public HttpResponse send(LogPacket packet, boolean fromCache) {
        Map<String, String> headers = new HashMap<>();
        // Query-string style: a cached 512-byte packet gives
        // app=a1&did=d1&type=perf&cp=gzip&pr=1&len=512&cache=1, with the values taken as they are.
        headers.put("wpk-header", "app=" + AppConfig.appId + "&did=" + AppConfig.deviceId + "&type="
                + packet.header.logType + "&cp=" + packet.header.compressType + "&pr=" + packet.header.priority
                + "&len=" + packet.header.length + "&cache=" + (fromCache ? 1 : 0));
        headers.put("Content-Type", "application/octet-stream");
        HttpRequestBuilder builder = new HttpRequestBuilder(StatConfig.collectUrl);
        builder.task.method = "post";
        builder.task.direct = true;
        builder.task.headers = headers;
        builder.task.body = packet.data;
        HttpResponse response = builder.build().execute();
        // A null result becomes a fresh response, so callers never get null.
        return response == null ? new HttpResponse() : response;
    }
}
