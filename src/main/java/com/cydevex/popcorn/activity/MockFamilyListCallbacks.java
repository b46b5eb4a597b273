/*
 * Serves as both the source and the subscriber of an RxJava Observable for MockFamilyListActivity:
 * subscribe hands each emitter to the activity, and accept passes each emitted item back as a
 * List.
 */
package com.cydevex.popcorn.activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class MockFamilyListCallbacks implements Consumer, ObservableOnSubscribe {
    public final MockFamilyListActivity activity;

    public MockFamilyListCallbacks(MockFamilyListActivity activity) {
        this.activity = activity;
    }

    // From ReactiveX interface: ObservableOnSubscribe
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        this.activity.saveBusinessInfos(emitter);
    }

    // From ReactiveX interface: Consumer
    @Override
    public final void accept(Object it) {
        // This is an unchecked cast from the raw Consumer's Object, so a non-List item throws
        // ClassCastException.
        this.activity.onDbBusinessLoaded((List) it);
    }
}
