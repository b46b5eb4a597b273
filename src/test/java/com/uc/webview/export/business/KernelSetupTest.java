/*
 * Sets a kernel up from a locally written archive through the task that
 * BusinessWrapper.getSetupTask returns, and records which setup path each run took. runSetup puts
 * the archive path, its type, the unpack root and a verify policy into the task. It logs the
 * setup, success, deletion and exception events into the shared events list, then blocks until the
 * die event arrives or 20 s pass. The first run must report a new zip file and the second a reused
 * dex directory.
 */
package com.uc.webview.export.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.ViewCreateRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.business.setup.BusinessSetupTask;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.setup.UCSubSetupTask;
import com.uc.webview.export.internal.uc.wa.WaStatImp;
import com.uc.webview.export.internal.utility.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller sets the kernel up from an archive through BusinessWrapper: the archive is unpacked,
 * checked and loaded (its web view is the stand-in's), older unpacked versions are removed, and a
 * second setup reuses the unpacked core; a damaged archive ends in the exception callback.
 */
@RunWith(RobolectricTestRunner.class)
public class KernelSetupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * All unpacking goes under files/ucroot. Each archive gets a directory named after the
     * archive's stem plus the hex hash of its absolute path, which is how the stale and broken
     * paths below rebuild it.
     */
    private final File root = new File(context.getFilesDir(), "ucroot");
    /**
     * Written by listeners on the task's thread and read only after the latch has released.
     */
    private final List<String> events = new ArrayList<>();

    /** The setup's timed stats stay queued in the process-wide reporter; other tests start without them. */
    @After
    public void dropQueuedStats() {
        WaStatImp.getInstance().pendingStats = null;
    }

    @Test
    public void archiveIsUnpackedCheckedAndLoadedThenReused() throws Exception {
        File archive = new File(context.getFilesDir(), "core.zip");
        writeArchive(archive);
        // A stale subdirectory placed inside this archive's own unpack directory. The be_del_fi
        // event and the later assertion show that the setup deletes it.
        File stale = new File(root, "core_" + Integer.toHexString(archive.getAbsolutePath().hashCode()) + "/old");
        stale.mkdirs();

        UCSubSetupTask setup = runSetup(archive);
        // bit_by_new_zip_file is the bo_init_type recorded at the setup event when the archive is
        // unpacked for the first time.
        assertEquals("[setup bit_by_new_zip_file, be_init_success, be_del_fi]", events.toString());
        // The core directory is read back from the dexFilePath param of the last sub task that
        // raised an event.
        File coreDir = new File((String) setup.params.get("dexFilePath"));
        assertTrue(new File(coreDir, "lib/arm64-v8a/libwebviewuc.so").isFile());
        assertTrue(SDKFactory.isCoreReady());
        // The version entry's text, without its trailing newline, ends up in MemoryCache under
        // core_ver.
        assertEquals("3.22.2.15", MemoryCache.getInstance().get("core_ver"));
        assertFalse(stale.exists());
        List<Pair<WebView, Throwable>> views = new ArrayList<>();
        // The view request delivers its result through the main looper, so the looper is idled
        // before the pair is read: a WebView and no error.
        new ViewCreateRequest(context, views::add).post();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views.get(0).first instanceof WebView);
        assertNull(views.get(0).second);

        // A file left in the unpacked core survives the second setup: nothing is unpacked again.
        File mark = new File(coreDir, "mark");
        mark.createNewFile();
        events.clear();
        runSetup(archive);
        // bit_by_new_dex_dir marks the second run finding the already unpacked directory.
        assertEquals("[setup bit_by_new_dex_dir, be_init_success, be_del_fi]", events.toString());
        assertTrue(mark.exists());
    }

    @Test
    public void damagedArchiveEndsInTheExceptionCallback() throws Exception {
        File archive = new File(context.getFilesDir(), "broken.7z");
        // Plain text under a .7z name fails the 7z signature check.
        Files.write(archive.toPath(), "not an archive".getBytes("UTF-8"));

        runSetup(archive, "7z");
        assertEquals(1, events.size());
        // The message names the failing archive's absolute path together with the decoder's
        // reason.
        assertTrue(events.get(0), events.get(0).startsWith("exception ") && events.get(0).contains("decompress " + archive.getAbsolutePath() + " failed: Bad 7z signature"));
        // A failed unpack leaves its directory either absent or empty.
        File[] left = new File(root, "broken_" + Integer.toHexString(archive.getAbsolutePath().hashCode())).listFiles();
        assertTrue(left == null || left.length == 0);
    }

    private UCSubSetupTask runSetup(File archive) throws InterruptedException {
        return runSetup(archive, "zip");
    }

    private UCSubSetupTask runSetup(File archive, String type) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final UCSubSetupTask[] last = new UCSubSetupTask[1];
        BusinessSetupTask task = BusinessWrapper.getSetupTask(context);
        // Each param is passed as the value first and the key second, the order putParam takes
        // here.
        task.putParam(archive.getAbsolutePath(), "bo_new_ucm_zf");
        task.putParam(type, "bo_new_ucm_z_type");
        task.putParam(root.getAbsolutePath(), "bo_dec_r_p");
        task.putParam(5, "VERIFY_POLICY");
        for (final String event : new String[]{"setup", "be_init_success", "be_del_fi", "exception"}) {
            task.addListener(event, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // Every event value is the sub task that raised it. The last one is kept so
                    // the caller can read its params.
                    UCSubSetupTask setup = (UCSubSetupTask) value;
                    last[0] = setup;
                    if (event.equals("setup")) {
                        events.add("setup " + setup.params.get("bo_init_type"));
                    } else {
                        events.add(event.equals("exception") ? "exception " + setup.exception.getMessage() : event);
                    }
                }
            });
        }
        // die counts the latch down. The 20 s wait makes the test fail instead of hanging if die
        // never comes.
        task.addListener("die", value -> done.countDown());
        task.startTask();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return last[0];
    }

    /** A kernel archive: core.jar, the so library, a pak and the version. */
    private static void writeArchive(File archive) throws Exception {
        // core.jar is a real jar with one one-byte entry. It is built in memory first so its bytes
        // can be nested in the zip.
        java.io.ByteArrayOutputStream jar = new java.io.ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar)) {
            out.putNextEntry(new ZipEntry("core.txt"));
            out.write(1);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // A null second column means the entry's bytes are the jar. Every other entry is
            // written as UTF-8 text.
            String[][] entries = {{"core.jar", null}, {"lib/arm64-v8a/libwebviewuc.so", "so"}, {"assets/webviewuc.pak", "pak"}, {"version", "3.22.2.15\n"}};
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1] == null ? jar.toByteArray() : entry[1].getBytes("UTF-8"));
            }
        }
    }
}
