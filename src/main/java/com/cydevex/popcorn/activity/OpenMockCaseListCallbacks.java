/*
 * Forwards edit clicks from the open-case list adapter, and items from RxJava streams, to one
 * OpenMockCaseListActivity. The mode fixed at construction decides how accept reads each item, so
 * each stream item type needs its own instance. onEditClick ignores the mode.
 */
package com.cydevex.popcorn.activity;

import com.cydevex.popcorn.adapter.OpenMockCaseListAdapter;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class OpenMockCaseListCallbacks implements OpenMockCaseListAdapter.OnEditClickListener, Consumer {
    public final int mode;
    public final OpenMockCaseListActivity activity;

    public OpenMockCaseListCallbacks(OpenMockCaseListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    // From interface OpenMockCaseListAdapter.OnEditClickListener
    @Override
    public final void onEditClick(MockCaseInfo info) {
        activity.onEditClick(info);
    }

    // From ReactiveX interface: Consumer
    @Override
    public final void accept(Object it) {
        int i = this.mode;
        OpenMockCaseListActivity openMockCaseListActivity = this.activity;
        // Mode 1 expects String items and every other mode expects a List; an item of the wrong
        // type throws ClassCastException at the cast.
        switch (i) {
            case 1:
                openMockCaseListActivity.finishIfNeeded((String) it);
                return;
            default:
                openMockCaseListActivity.onDataLoaded((List) it);
                return;
        }
    }
}
