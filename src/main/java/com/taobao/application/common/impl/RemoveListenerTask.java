/*
 * Runnable that removes one item from a group's listener list when it runs; AddListenerTask is its
 * counterpart.
 */
package com.taobao.application.common.impl;

class RemoveListenerTask implements Runnable {

    public final BaseListenerGroup group;
    public final Object item;

    public RemoveListenerTask(BaseListenerGroup group, Object item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public final void run() {
        // Removes only the first match; an absent item leaves the list unchanged.
        this.group.listeners.remove(this.item);
    }
}
