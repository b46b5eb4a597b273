/*
 * Broadcasts each scroll callback synchronously on the caller's thread to every listener in a
 * copy-on-write list. A listener may be added or removed while a broadcast is looping without
 * breaking it, and that loop keeps the snapshot it started with.
 */
package com.taobao.application.common.impl;

import android.app.Activity;

import com.taobao.application.common.IScrollListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ScrollListenerGroup implements IScrollListener, IListenerGroup<IScrollListener> {

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void onScrollStart() {
        for (IScrollListener item : (CopyOnWriteArrayList<IScrollListener>) listeners) {
            item.onScrollStart();
        }
    }

    @Override
    public final void onScrollEvent(Activity page, String event) {
        for (IScrollListener item : (CopyOnWriteArrayList<IScrollListener>) listeners) {
            item.onScrollEvent(page, event);
        }
    }

    @Override
    public final void onScrollChanged(Activity activity, @ScrollType int state) {
        for (IScrollListener item : (CopyOnWriteArrayList<IScrollListener>) listeners) {
            item.onScrollChanged(activity, state);
        }
    }

    @Override
    public final void onScrollDuration(long duration) {
        for (IScrollListener item : (CopyOnWriteArrayList<IScrollListener>) listeners) {
            item.onScrollDuration(duration);
        }
    }

    @Override
    public final void addListener(IScrollListener listener) {
        // Adding a listener that is already registered does nothing, so each listener gets one
        // call per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public final void removeListener(IScrollListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }
}
