/*
 * Head of the collector chain. During prepare it captures the activity's decor view with a
 * Snapshot chosen by the "Snapshot" config key. Later, on the Global executor, it reports that
 * snapshot's description. Capture runs on the thread calling prepareCollect and reading runs on
 * the worker, with the chosen Snapshot kept in the snapshot field between the two.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;
import android.view.Window;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.ui.snapshot.EmptySnapshot;
import com.taobao.monitor.terminator.ui.snapshot.Snapshot;
import com.taobao.monitor.terminator.ui.snapshot.UiDescriptionSnapshot;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class SnapshotCollector extends AbsCollectorChain {

    public Snapshot snapshot;

    /**
     * Registry of selectable snapshot implementations, keyed by the names the config may hold.
     */
    public final HashMap<String, Snapshot> snapshots = new HashMap<>();

    public SnapshotCollector() {
        super("SnapshotCollector");
        // prepare App Snapshot.
        snapshots.put("UiDescriptionSnapshot", new UiDescriptionSnapshot());
        // prepare Empty Snapshot.
        snapshots.put("EmptySnapshot", new EmptySnapshot());
    }

    @Override
    public final void onPrepare(Activity activity) {

        if (activity == null) {
            throw new IllegalArgumentException();
        }
        Window window = activity.getWindow();
        if (window == null) {
            // Without a window nothing is captured, and snapshot keeps whatever an earlier prepare
            // set, or null.
            return;
        }


        String snapshotName = (String) Switcher.configs.get("Snapshot");
        if (snapshotName == null) {
            snapshotName = "UiDescriptionSnapshot";
        }

        Snapshot cloneSnapshot = snapshots.get(snapshotName);

        // An unknown config name falls back to the registered EmptySnapshot, or to a new one if
        // that entry is missing.
        if (cloneSnapshot == null) {
            cloneSnapshot = snapshots.get("EmptySnapshot");
            if (cloneSnapshot == null) {
                cloneSnapshot = new EmptySnapshot();
            }
        }
        this.snapshot = cloneSnapshot;
        this.snapshot.takeSnapshot(window.getDecorView());
    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        return snapshot != null ? snapshot.getDescription() : null;
    }

    @Override
    public final Executor threadOn() {
        return Global.getInstance().getExecutor();
    }
}
