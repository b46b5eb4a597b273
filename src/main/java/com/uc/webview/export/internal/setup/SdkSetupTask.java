/*
 * One shared instance wires the kernel setup. run publishes the params as the global options,
 * adapts the listeners, then starts up to three sub tasks, each with this task as parent: an
 * optional decompress, a thin or thick package setup, and a directory cleanup. Every failure
 * passes through FailureForward, and the package setup's success listener drives the follow-up
 * callbacks in a fixed order.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.business.setup.DecompressTask;
import com.uc.webview.export.internal.utility.FileChecker;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.utility.SetupTask;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kernel setup: unpacks the archive in "ucmZipFile" (DecompressTask), sets up the core found
 * (thin setup from a core directory or archive, thick setup from "soFilePath"/"ucmKrlDir"), fires
 * "setup" and "be_init_success" once the core is ready, then cleans stale core directories and
 * fires "be_del_fi". Its sub tasks run in that order; a failure of one ends this task in
 * "exception" with that failure. Status pairs reach the "stat" listener or the stats.
 */
public class SdkSetupTask extends SetupTask<SdkSetupTask, SdkSetupTask> {
    public static SdkSetupTask instance;
    public final ValueCallback mSwitchCB = new SwitchCallback();
    public ShareCoreSearchCoreFileTask shareCoreSearchCoreFileTask;
    public final HashMap<String, UCSubSetupTask> namedTasks = new HashMap<>();

    public static synchronized SdkSetupTask getInstance() {
        // Lazy and synchronized, so every caller shares one task and its params.
        if (instance == null) {
            instance = new SdkSetupTask();
        }
        return instance;
    }

    public SdkSetupTask init(Object context, String tag) {
        this.tag = tag;
        // Only the application context is kept; a non-Context argument stores null.
        putParam(context instanceof Context ? ((Context) context).getApplicationContext() : null, "CONTEXT");
        return this;
    }

    /** Loads the setup's classes ahead of the setup. */
    public void loadClasses() {
        for (Class c : new Class[]{ThinSetupTask.class, ThickSetupTask.class, SetupStep.class, SetupActions.class, DecompressTask.class}) {
            c.getName();
        }
    }

    /** Keeps the task under its name; it gets a copy of this task's params. */
    public void addSubTask(UCSubSetupTask task, String name) {
        namedTasks.put(name, task);
        task.setParams(params);
    }

    @Override
    public void run() {
        AppContextHolder.onStage(AppContextHolder.Stage.INIT_START, getContext());
        // Must come before the sub tasks start, since ConfigReader reads these options.
        AppContextHolder.options = params;
        refresh();
        ValueCallback stat = getCallback("stat");
        // The instanceof test keeps a second run of the shared instance from wrapping the stat
        // callback twice.
        if (!(stat instanceof PairForwardCallback)) {
            addListener("stat", new PairForwardCallback(stat));
        }
        // die is forwarded only when someone listens for die_delegate.
        if (getCallback("die_delegate") != null) {
            addListener("die", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    dispatchEvent("die_delegate");
                }
            });
        }
        String zip = (String) params.get("ucmZipFile");
        // An explicit dexFilePath means the core is already unpacked, so the archive is skipped.
        if (!FileChecker.isEmpty(zip) && FileChecker.isEmpty((String) params.get("dexFilePath"))) {
            DecompressTask decompress = new DecompressTask();
            decompress.setParams(params);
            decompress.parent = this;
            decompress.addListener("exception", new FailureForward());
            decompress.startTask();
        }
        // Either a native library path or a kernel directory selects the thick setup, and both
        // empty select the thin one; the flag is global, so later readers see the choice.
        FileChecker.thickSetup = !FileChecker.isEmpty((String) params.get("soFilePath")) || !FileChecker.isEmpty((String) params.get("ucmKrlDir"));
        final KernelPackageSetupTask setup = FileChecker.thickSetup ? new ThickSetupTask() : new ThinSetupTask();
        // Shares this task's params, so it sees the directory the archive was unpacked into.
        setup.params = params;
        setup.parent = this;
        setup.addListener("exception", new FailureForward());
        setup.addListener("progress", new UpdateProgressCallback(this));
        setup.addListener("success", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // The order matters: the config is saved and the status reported before listeners
                // hear "setup", and share-core handling runs last.
                new ConfigSaveCallback(SdkSetupTask.this, "last_core").onReceiveValue(value);
                updateStatus(new Pair<>("sdk_stp_suc", null));
                new VideoSettingsInitCallable().call();
                dispatchEvent("setup");
                dispatchEvent("be_init_success");
                new ShareCoreSetupCallback(SdkSetupTask.this).onReceiveValue(value);
            }
        });
        setup.startTask();
        // Runs CoreDirCleanupCallable as its own task; its success handler fires the delete event.
        SetupResult cleanup = new SetupResult() {
            @Override
            public void run() {
                new CoreDirCleanupCallable().call();
            }
        };
        cleanup.parent = this;
        cleanup.addListener("success", new DeleteFileCallback(this));
        cleanup.startTask();
    }

    /** A failed sub task fails this task with its exception, so the sub tasks after it are dropped. */
    private final class FailureForward implements ValueCallback {
        @Override
        public void onReceiveValue(Object value) {
            // The listener receives the failed task, whose exception is read directly.
            UCSetupException e = ((UCAsyncTask) value).exception;
            Log.logError("SdkSetupTask", "setup failed: " + e);
            HashMap<String, String> data = new HashMap<>();
            data.put("err", String.valueOf(e.errCode()));
            data.put("msg", String.valueOf(e.getMessage()));
            // Set before the status update so that a stat listener already sees this task failed;
            // a null message is recorded as "null".
            setException(e);
            updateStatus(new Pair<>("sdk_stp_exc", data));
        }
    }
}
