package com.taobao.application.common.impl;

import java.util.ArrayList;

class BaseListenerGroup$1 implements Runnable {

    public final BaseListenerGroup group;
    public final Object item;

    public BaseListenerGroup$1(BaseListenerGroup group, Object item) {
        this.group = group;
        this.item = item;
    }

    @Override
    public final void run() {
        ArrayList listeners = this.group.listeners;
        // Skips items already present, so each listener is stored and notified once.
        if (!listeners.contains(this.item)) {
            this.group.listeners.add(this.item);
        }
    }
}
