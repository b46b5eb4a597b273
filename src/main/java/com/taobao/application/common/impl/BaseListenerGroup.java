/*
 * Keeps listeners in a plain list and routes every add and remove through the subclass's post as a
 * task, so list changes run wherever post schedules them rather than on the caller's thread.
 */
package com.taobao.application.common.impl;

import java.util.ArrayList;

public abstract class BaseListenerGroup<T> implements IListenerGroup<T> {
    public final ArrayList listeners = new ArrayList();

    public abstract void post(Runnable runnable);

    @Override
    public final void addListener(T listener) {
        post(new AddListenerTask(this, listener));
    }

    @Override
    public final void removeListener(T listener) {
        post(new RemoveListenerTask(this, listener));
    }
}
