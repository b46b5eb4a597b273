/*
 * Checks the reporting SDK's upload path, its flow limiter and its foreground tracking. The first
 * test sends logs through WPKReporter, advances the background thread's looper past the upload
 * timer and finds the upload at BackendServer by its header. It then decrypts and unzips the body
 * to check the record. The other two tests drive the FlowLimiter and ActivityLifeCycleManager
 * singletons directly.
 */
package com.efs.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.efs.sdk.base.core.config.sampling.SampleRegistry;
import com.efs.sdk.base.core.dispatch.FlowLimiter;
import com.efs.sdk.base.core.sender.StatRecordLog;
import com.efs.sdk.base.core.util.ActivityLifeCycleManager;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WPKReporterTest {

    @Test
    public void logsAreCachedThenUploadedGzippedAndEncrypted() throws Exception {
        BackendServer server = BackendServer.start();
        // Uploads that were already on the server are skipped, so that only this test's uploads
        // are searched.
        int before = server.uploads().size();
        Application app = RuntimeEnvironment.getApplication();
        WPKConfig config = new WPKConfig();
        config.logEnabled = true;
        WPKReporter reporter = WPKReporter.getInstance(app, "app1", "secret", false, config);
        // A sample rate of 0.0 for the "dropped" type keeps those logs from ever being uploaded,
        // which the loop further down checks.
        SampleRegistry.getInstance().sampleConfig.sampleRates.put("dropped", 0.0);

        StatRecordLog log = new StatRecordLog("perf", "app1");
        log.put(42, "cost");
        reporter.sendLog(log);
        reporter.sendLog(new StatRecordLog("dropped", "app1"));
        // Gives the background thread time to write both logs to the cache before the timer is
        // advanced.
        Thread.sleep(500);
        // the upload timer (10 s after init) sends the cache
        shadowOf(BackGroundThreadUtil.thread.getLooper()).idleFor(Duration.ofSeconds(11));

        long end = System.currentTimeMillis() + 10_000;
        BackendServer.Upload upload = null;
        // The upload is sent on another thread, so the server's list is polled for up to 10
        // seconds for a header that names the perf type.
        while (upload == null && System.currentTimeMillis() < end) {
            for (BackendServer.Upload u : server.uploads().subList(before, server.uploads().size())) {
                if (u.header().contains("type=perf")) {
                    upload = u;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("no upload", upload != null);
        // The header names the app, gzip compression and the pr=2 scheme whose body is decrypted
        // below.
        assertTrue(upload.header(), upload.header().contains("app=app1") && upload.header().contains("cp=gzip&pr=2"));
        for (BackendServer.Upload u : server.uploads()) {
            assertFalse(u.header().contains("type=dropped"));
        }

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key is the 16-byte MD5 digest of the secret given to getInstance. The body is
        // decrypted first and then unzipped, so it was compressed before it was encrypted.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("secret".getBytes()), "AES"));
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(cipher.doFinal(upload.body()))).readAllBytes();
        JSONObject record = new JSONObject(new String(json, "UTF-8"));
        assertEquals(42, record.getInt("cost"));
        assertEquals("android", record.getString("os"));
        // Besides the logged field, the record carries the os and the package name added by the
        // reporter.
        assertEquals(app.getPackageName(), record.getString("pkg"));

        // the health counters (this start's pv) were flushed at the same time and go out with the next upload
        shadowOf(BackGroundThreadUtil.thread.getLooper()).idleFor(Duration.ofSeconds(15));
        end = System.currentTimeMillis() + 10_000;
        boolean pvuv = false;
        while (!pvuv && System.currentTimeMillis() < end) {
            for (BackendServer.Upload u : server.uploads()) {
                pvuv |= u.header().contains("type=pvuv");
            }
            Thread.sleep(50);
        }
        assertTrue("no pvuv upload", pvuv);
    }

    @Test
    public void flowLimitAllowsAHundredPerKeyAndMinute() {
        FlowLimiter limiter = FlowLimiter.getInstance();
        // 120 attempts under one key and a null first argument let exactly FlowLimiter.LIMIT of
        // them pass.
        int allowed = 0;
        for (int i = 0; i < 120; i++) {
            if (limiter.checkFlow(null, "burst")) {
                allowed++;
            }
        }
        assertEquals(FlowLimiter.LIMIT, allowed);
        // A different first argument is counted on its own, so it still passes after the other one
        // reached the limit.
        assertTrue(limiter.checkFlow("other", "burst"));
    }

    @Test
    public void foregroundFollowsTheActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLifeCycleManager manager = ActivityLifeCycleManager.getInstance();
        // The manager only sees activities once it is registered as lifecycle callbacks.
        app.registerActivityLifecycleCallbacks(manager);
        // A one-element array lets the anonymous listener change the count.
        final int[] changes = new int[1];
        ActivityLifeCycleManager.AppStateListener listener = new ActivityLifeCycleManager.AppStateListener() {
            public void onAppStateChanged() {
                changes[0]++;
            }

            public void onTopActivityChanged() {
            }

            public void onActivityDestroyed2() {
            }
        };
        manager.listeners.add(listener);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // After setup the activity is resumed, which makes the app foreground and makes this
        // activity the top one.
        assertTrue(manager.isForeground);
        assertEquals(first.get(), manager.topActivityRef.get());
        first.pause().stop();
        assertFalse(manager.isForeground);
        // Two changes are counted: into the foreground and back out.
        assertEquals(2, changes[0]);
        first.destroy();
        // Removing the listener and the callbacks keeps the singleton from reacting to activities
        // in other tests.
        manager.listeners.remove(listener);
        app.unregisterActivityLifecycleCallbacks(manager);
    }
}
