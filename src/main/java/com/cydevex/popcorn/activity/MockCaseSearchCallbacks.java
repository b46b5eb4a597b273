/*
 * Lets one object stand in for a MockCaseSearchActivity in four roles: the edit dialog's success
 * listener, the list adapter's edit listener, and both the source and the subscriber of an RxJava
 * Observable. Every method only delegates to the activity, which keeps all state.
 */
package com.cydevex.popcorn.activity;

import com.cydevex.popcorn.adapter.MockCaseListAdapter;
import com.cydevex.popcorn.dialog.EditMockCaseDialog;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class MockCaseSearchCallbacks implements EditMockCaseDialog.OnModifySuccessListener, MockCaseListAdapter.OnEditClickListener, ObservableOnSubscribe, Consumer {
    public final MockCaseSearchActivity activity;

    public MockCaseSearchCallbacks(MockCaseSearchActivity activity) {
        this.activity = activity;
    }

    // From interface EditMockCaseDialog.OnModifySuccessListener
    @Override
    public final void onModifySuccess() {
        activity.onModifySuccess();
    }

    // From interface MockCaseListAdapter.OnEditClickListener
    @Override
    public final void onEditClick(MockCaseInfo info) {
        activity.onEditClick(info);
    }

    // From ReactiveX interface: ObservableOnSubscribe
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Called once per subscription, with the subscriber's emitter passed to the activity's
        // query unchanged.
        this.activity.queryMockCaseInfos(emitter);
    }

    // From ReactiveX interface: Consumer
    @Override
    public final void accept(Object it) {
        // The raw Consumer receives Object, which is cast to List without a check; a non-List item
        // throws ClassCastException.
        this.activity.onDbCasesLoaded((List) it);
    }
}
