/*
 * Takes the whole pending list out of WaStatImp under its lock and posts it without holding the
 * lock. On failure it puts the list back ahead of anything queued meanwhile; only a 2xx reply
 * drops the events.
 */
package com.uc.webview.export.internal.uc.wa;

import com.uc.webview.export.internal.utility.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Posts the queued timed events as JSON to WaStatImp.uploadUrl; unsent events stay queued. */
public final class UploadTask implements Runnable {
    private final WaStatImp impl;

    public UploadTask(WaStatImp impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        String url = WaStatImp.uploadUrl;
        ArrayList<WaStatImp.StatItem> items;
        synchronized (impl.lock) {
            items = impl.pendingStats;
            if (url == null || items == null || items.isEmpty()) {
                return;
            }
            // Clearing the field hands the list to this task alone; the lock is released before
            // the network call.
            impl.pendingStats = null;
        }
        try {
            JSONArray body = new JSONArray();
            for (WaStatImp.StatItem item : items) {
                // Each event becomes its data map plus an ev field holding its name, which
                // overrides any ev key in the data.
                body.put(new JSONObject(item.data).put("ev", item.name));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division keeps only the status class: 204 gives 2 and counts as sent, while
            // 304 gives 3 and the events are requeued.
            if (code / 100 == 2) {
                return;
            }
            Log.logWarn("SDKWaStat", "upload failed: " + code);
        } catch (Exception e) {
            Log.logWarn("SDKWaStat", "upload failed: " + e);
        }
        synchronized (impl.lock) {
            if (impl.pendingStats != null) {
                // Older events come first: the failed list takes in any newer ones and becomes the
                // pending list again.
                items.addAll(impl.pendingStats);
            }
            impl.pendingStats = items;
        }
    }
}
