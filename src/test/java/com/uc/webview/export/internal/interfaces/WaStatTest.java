/*
 * Feeds counters, valued events and timed events through the static IWaStat.WaStat entry points
 * into the WaStatImp singleton, then runs one UploadTask against a local BackendServer. Counters
 * and valued events are summed per key, and a two-part key is joined with '|'. A timed event's map
 * is stamped in place and queued in pendingStats. The upload sends the queue as a JSON array whose
 * first object carries the event's ev and tm.
 */
package com.uc.webview.export.internal.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import backend.BackendServer;

import com.uc.webview.export.internal.uc.wa.UploadTask;
import com.uc.webview.export.internal.uc.wa.WaStatImp;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Setup statistics: counters and valued events are summed per key, timed events are stamped and
 * queued (a malformed one is dropped), and the upload posts the queue to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class WaStatTest {

    @Test
    public void statsAreSummedAndTimedEventsQueuedAndUploaded() throws Exception {
        BackendServer server = BackendServer.start();
        WaStatImp impl = WaStatImp.getInstance();
        IWaStat.WaStat.reportStat("csc_ddstp");
        IWaStat.WaStat.reportStat("csc_ddstp");
        IWaStat.WaStat.reportStatWithValue(40, "sdk_cost", "thick");
        IWaStat.WaStat.reportEvent("sdk_cost", "thick");
        assertEquals(2L, (long) impl.stats.get("csc_ddstp"));
        // 40 from the valued report plus 1 from reportEvent on the same pair gives 41.
        assertEquals(41L, (long) impl.stats.get("sdk_cost|thick"));

        HashMap<String, String> fields = new HashMap<>();
        fields.put("ver", "old");
        IWaStat.WaStat.reportPair(new Pair<>("setup", fields));
        // A pair whose second part is not a map is dropped rather than queued.
        IWaStat.WaStat.reportPair(new Pair<>("bad", "not a map"));
        assertEquals(1, impl.pendingStats.size());
        assertEquals("230928114504", fields.get("sdk_sn"));
        // The caller's ver of "old" is overwritten in place with the build's version name.
        assertEquals(com.uc.webview.export.Build.Version.NAME, fields.get("ver"));

        WaStatImp.uploadUrl = "https://log-cn.example/collect";
        // Uploads are counted first so the check finds this run's upload even if the server
        // already holds earlier ones.
        int before = server.uploads().size();
        new UploadTask(impl).run();
        // A completed upload resets the queue to null.
        assertNull(impl.pendingStats);
        BackendServer.Upload upload = server.uploads().get(before);
        JSONObject sent = new JSONArray(new String(upload.body(), StandardCharsets.UTF_8)).getJSONObject(0);
        assertEquals("setup", sent.getString("ev"));
        assertEquals(fields.get("tm"), sent.getString("tm"));
    }
}
