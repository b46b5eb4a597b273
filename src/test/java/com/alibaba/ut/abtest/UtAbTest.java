/*
 * Runs the A/B test client against Robolectric with ABContext started in Push mode. Events posted
 * to the event service are handled asynchronously, so waitFor polls until a field changes. The
 * first test covers experiment data loaded from a file checked against its MD5 and guarded by its
 * version, beta groups chosen by this device's utdid, and a resync started by a User event. The
 * other tests cover DebugDao rows scoped by ABContext.ownerId, and small helpers for track ids,
 * keys, domain codes and preferences.
 */
package com.alibaba.ut.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.event.EventType;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentCognation;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentCognationType;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.database.WhereCondition;
import com.alibaba.ut.abtest.internal.database.WhereConditionCollector;
import com.alibaba.ut.abtest.internal.debug.DebugDO;
import com.alibaba.ut.abtest.internal.debug.DebugDao;
import com.alibaba.ut.abtest.internal.util.ABUtils;
import com.alibaba.ut.abtest.internal.util.Preferences;
import com.alibaba.ut.abtest.internal.util.TrackUtils;
import com.alibaba.ut.abtest.push.PushServiceImpl;
import com.ut.device.UTDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UtAbTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test and uses the shared ABContext instance.
        ABContext.getInstance().initialize(app, UTABMethod.Push);
    }

    private static Event event(EventType type, Object data) {
        Event event = new Event();
        event.eventType = type;
        event.data = data;
        return event;
    }

    private static EventTextData text(String json) {
        EventTextData data = new EventTextData();
        data.text = json;
        return data;
    }

    /**
     * Polls every 20 ms and fails with "timed out" once five seconds have passed without the
     * condition holding.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void pushedEventsDownloadDataSelectBetaGroupsAndResyncOnLogin() throws Exception {
        // A local file with a single group, id 9; its file: URI is used as expFile, so the
        // download reads it from disk.
        File source = new File(app.getCacheDir(), "exp.json");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("{\"groups\":[{\"id\":9}]}".getBytes("UTF-8"));
        }
        final ABContext ctx = ABContext.getInstance();
        final DecisionServiceImpl decision = (DecisionServiceImpl) ctx.getDecisionService();
        // MD5 of the file
        String pushed = "{\"expFile\":\"" + source.toURI() + "\",\"expFileMd5\":\"ab521625329b929cf896c29179036d8a\",\"expVersion\":";
        // Version 5 comes from the suffix, which closes the JSON object.
        ctx.getEventService().post(event(EventType.ExperimentDataV4, text(pushed + "5}")));
        // Where version 5's data ends up; the delete below succeeding proves it was written.
        final File target = new File(app.getFilesDir(), "UTABTest/Experiment/5");
        waitFor(() -> decision.getExperimentDataVersion() == 5);
        assertEquals(9, ((ExperimentGroupPO) decision.experiments.get(0)).id);
        // the same version again stops at the version check; a new one is downloaded
        assertTrue(target.delete());
        ctx.getEventService().post(event(EventType.ExperimentDataV4, text(pushed + "5}")));
        // The repeated version 5 must not write the target again, which the exists check below
        // confirms once version 6 has been applied.
        ctx.getEventService().post(event(EventType.ExperimentDataV4, text(pushed + "6}")));
        waitFor(() -> decision.getExperimentDataVersion() == 6);
        assertFalse(target.exists());

        String utdid = UTDevice.getUtdid(app);
        // Three groups: id 1 lists the utdid under type 1, id 2 under type 2, and id 3 has no beta
        // devices. Only group 1 is selected.
        ctx.getEventService().post(event(EventType.BetaExperimentDataV4, text("{\"sign\":\"s1\",\"groups\":["
                + "{\"id\":1,\"betaDevices\":[{\"type\":1,\"data\":[\"" + utdid + "\"]}]},"
                + "{\"id\":2,\"betaDevices\":[{\"type\":2,\"data\":[\"" + utdid + "\"]}]},"
                + "{\"id\":3}]}")));
        waitFor(() -> decision.getBetaExperimentGroupCount() == 1);
        assertEquals(1, decision.betaExperimentGroups.get(0).id);

        // A User event with no data causes exactly one push refresh, and both services record
        // "user" as the reason.
        ctx.getEventService().post(event(EventType.User, null));
        final PushServiceImpl push = ctx.getPushService();
        waitFor(() -> push.refreshCount == 1);
        assertEquals("user", decision.lastSyncReason);
        assertEquals("user", push.lastSyncReason);
    }

    @Test
    public void debugRowsAreKeptPerOwner() {
        // The rows inserted next are tagged with the current ownerId: a and b with u1, c with no
        // owner.
        DebugDao dao = new DebugDao();
        ABContext.getInstance().ownerId = "u1";
        ArrayList<DebugDO> rows = new ArrayList<>();
        rows.add(new DebugDO("a"));
        rows.add(new DebugDO("b"));
        dao.insertAll(rows);
        ABContext.getInstance().ownerId = null;
        dao.insertAll(new ArrayList<>(java.util.Collections.singletonList(new DebugDO("c"))));

        WhereConditionCollector where = new WhereConditionCollector();
        where.addOr(new WhereCondition("debug_key=?", "c"), new WhereCondition("debug_key=?", "a"));
        // The OR matches c and a, but with ownerId null only c's row is visible, so the count is
        // 1.
        assertEquals(1, dao.query(null, 0, where).size());

        ABContext.getInstance().ownerId = "u1";
        // Under u1 both a and b match, and the limit of 1 leaves one row.
        assertEquals(1, dao.query("debug_key DESC", 1, new WhereConditionCollector()).size());
        // Removes only u1's rows, so the empty query afterwards counts nothing.
        dao.deleteByOwner();
        assertEquals(0, dao.query(null, 0, new WhereConditionCollector()).size());
        // Reset so that later tests start without an owner.
        ABContext.getInstance().ownerId = null;
    }

    @Test
    public void utilities() {
        // The track id joins the two numbers with an underscore after a fixed prefix.
        assertEquals("aliabtest7_3", TrackUtils.buildTrackId(7, 3));
        assertEquals("a##b", ABUtils.joinKeys("a", "b"));

        ExperimentCognation child = new ExperimentCognation();
        child.type = ExperimentCognationType.Domain;
        child.code = "42";
        ExperimentCognation root = new ExperimentCognation();
        root.type = ExperimentCognationType.RootDomain;
        root.code = "1";
        root.child = child;
        // Code 42 is found on the Domain child under the RootDomain node; the same code on a Layer
        // node does not count.
        assertTrue(ABUtils.containsDomainCode("42", root));
        child.type = ExperimentCognationType.Layer;
        assertFalse(ABUtils.containsDomainCode("42", root));

        Preferences.putLong2(9L, "k");
        // The stored 9 comes back rather than the default 0.
        assertEquals(9L, Preferences.getLong2("k", 0));
    }
}
