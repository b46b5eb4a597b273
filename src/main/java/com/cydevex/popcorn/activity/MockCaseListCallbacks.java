/*
 * Lets one object stand in for a MockCaseListActivity in four roles: the list adapter's edit
 * listener, the edit dialog's success listener, and both the source and the subscriber of an
 * RxJava Observable. Each method only delegates, and the activity holds all state.
 */
package com.cydevex.popcorn.activity;

import com.cydevex.popcorn.adapter.MockCaseListAdapter;
import com.cydevex.popcorn.dialog.EditMockCaseDialog;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class MockCaseListCallbacks implements MockCaseListAdapter.OnEditClickListener, EditMockCaseDialog.OnModifySuccessListener, ObservableOnSubscribe, Consumer {
    public final MockCaseListActivity activity;

    public MockCaseListCallbacks(MockCaseListActivity activity) {
        this.activity = activity;
    }

    // From interface MockCaseListAdapter.OnEditClickListener
    @Override
    public final void onEditClick(MockCaseInfo info) {
        activity.onEditClick(info);
    }

    // From interface EditMockCaseDialog.OnModifySuccessListener
    @Override
    public final void onModifySuccess() {
        activity.onModifySuccess();
    }

    // From ReactiveX interface: ObservableOnSubscribe
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Called once per subscription, with that subscriber's emitter passed to the activity's
        // query unchanged.
        this.activity.queryMockCaseInfoList(emitter);
    }

    // From ReactiveX interface: Consumer
    @Override
    public final void accept(Object it) {
        // The raw Consumer receives Object, and the item is cast to List without a check, so any
        // other emitted type throws ClassCastException here.
        this.activity.handleDbResult((List) it);
    }
}
