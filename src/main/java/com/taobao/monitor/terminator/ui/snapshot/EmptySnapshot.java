/*
 * A no-op Snapshot: takeSnapshot ignores the view, and getDescription returns null, which callers
 * must handle.
 */
package com.taobao.monitor.terminator.ui.snapshot;

import android.view.View;

import java.util.Map;

/**
 * 什么都不做的空snapshot
 *
 */
public class EmptySnapshot implements Snapshot {
    @Override
    public final void takeSnapshot(View view) {
    }

    @Override
    public final Map getDescription() {
        return null;
    }
}
