package com.taobao.application.common.impl;

class BaseListenerGroup$2 implements Runnable {

    public final BaseListenerGroup group;
    public final Object item;

    public BaseListenerGroup$2(BaseListenerGroup group, Object item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public final void run() {
        // Removes only the first match; an absent item leaves the list unchanged.
        this.group.listeners.remove(this.item);
    }
}
