/*
 * Tests how a shared root async task runs the sub tasks queued on it, under Robolectric. The first
 * test attaches recorders to the root and to two sub tasks, points both sub tasks at the root,
 * starts them and then the root, and waits for the root's "die" event. It then compares the full
 * event log, in which one sub task succeeds and one throws. The second test changes a shared
 * memory-cache entry, runs the core-search sub task, restores the entry, and checks the task's
 * error code.
 */
package com.uc.webview.export.internal.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.uc.webview.export.internal.utility.MemoryCache;

/**
 * Sub tasks queued on the shared setup task run one by one on its task thread; their progress,
 * status and end events reach the listeners, and a failing sub task ends in "exception" while the
 * chain goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupTaskChainTest {

    @Test
    public void subTasksRunInOrderOnTheTaskThreadWithProgressAndFailure() throws Exception {
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        UCAsyncTask root = new NoopAsyncTask(0, true);
        UCSubSetupTask ok = new UCSubSetupTask() {
            @Override
            public void run() {
                updateStatus(new Pair<>("csc_ddstp", 1));
            }
        };
        UCSubSetupTask failing = new UCSubSetupTask() {
            @Override
            public void run() {
                throw new IllegalStateException("no core");
            }
        };
        listen(root, "root", events);
        listen(ok, "ok", events);
        listen(failing, "failing", events);
        // The latch opens on the root's "die" event, which is the last entry expected below, so
        // the await returns only after every event has been logged.
        root.addListener("die", value -> {
            events.add("root die");
            done.countDown();
        });

        // Both sub tasks share one root; the expected log shows them running in the order their
        // startTask calls were made.
        ok.asyncTask = root;
        failing.asyncTask = root;
        ok.startTask();
        failing.startTask();
        root.startTask();

        // The test fails if the root never reaches "die" within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Root progress rises in thirds, to 33, 66 and 100, as each sub task ends. The failing sub
        // task still reaches "gone" and "die", and the root still ends in "success".
        assertEquals(Arrays.asList("root start", "root progress 33",
                "ok start", "ok stat csc_ddstp", "ok progress 100", "ok success", "ok gone", "ok die", "root progress 66",
                "failing start", "failing exception no core", "failing gone", "failing die", "root progress 100",
                "root success", "root gone", "root die"), events);
    }

    @Test
    public void searchWithNoDecompressedCoreFailsTheTask() throws Exception {
        // The singleton cache is shared across tests, so its old value is saved here. It is put
        // back before any assertion runs, so a failed assertion cannot leave the entry changed.
        Object suffix = MemoryCache.getInstance().get("process_private_data_dir_suffix");
        // put takes the value first and the key second, as in the restore below.
        MemoryCache.getInstance().put("0", "process_private_data_dir_suffix");
        final CountDownLatch done = new CountDownLatch(1);
        UCAsyncTask root = new NoopAsyncTask(0, true);
        ShareCoreSearchCoreFileTask search = new ShareCoreSearchCoreFileTask();
        search.putParam(RuntimeEnvironment.getApplication(), "CONTEXT");
        root.addListener("die", value -> done.countDown());
        search.asyncTask = root;
        search.startTask();
        root.startTask();

        // The result is saved rather than asserted here, so the cache restore on the next line
        // always runs.
        boolean ended = done.await(10, TimeUnit.SECONDS);
        MemoryCache.getInstance().put(suffix, "process_private_data_dir_suffix");
        assertTrue(ended);
        assertEquals(3036, search.exception.errCode());
    }

    /**
     * Registers one callback for each of the seven event names. Each callback appends "name event"
     * to the log, plus a detail for progress, stat and exception.
     */
    private static void listen(final UCAsyncTask task, final String name, final List<String> events) {
        for (final String event : new String[]{"start", "progress", "stat", "success", "exception", "gone", "die"}) {
            task.addListener(event, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String detail = "";
                    if (event.equals("progress")) {
                        detail = " " + task.progress;
                    } else if (event.equals("stat")) {
                        // This cast holds only for sub tasks; the root is never expected to send
                        // "stat".
                        detail = " " + ((UCSubSetupTask) task).statusPair.first;
                    } else if (event.equals("exception")) {
                        // The message is read from the cause, so the exception thrown in run ("no
                        // core") is expected to be wrapped as the cause of task.exception.
                        detail = " " + task.exception.getCause().getMessage();
                    }
                    events.add(name + " " + event + detail);
                }
            });
        }
    }
}
