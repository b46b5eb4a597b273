/*
 * Contract for capturing a view, then returning a map that describes what was captured.
 */
package com.taobao.monitor.terminator.ui.snapshot;

import android.view.View;

import java.util.Map;

/**
 * 根据一个view，生成一个视图描述snapshot
 *
 */
public interface Snapshot {
    void takeSnapshot(View view);

    Map getDescription();
}
