/*
 * Runnable that adds one item to a group's listener list when it runs, so the change happens on
 * whichever thread executes it.
 */
package com.taobao.application.common.impl;

import java.util.ArrayList;

class AddListenerTask implements Runnable {

    public final BaseListenerGroup group;
    public final Object item;

    public AddListenerTask(BaseListenerGroup group, Object item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public final void run() {
        // The list is a plain ArrayList with no locking.
        ArrayList listeners = this.group.listeners;
        // Skips items already present, so each listener is stored and notified once.
        if (!listeners.contains(this.item)) {
            this.group.listeners.add(this.item);
        }
    }
}
