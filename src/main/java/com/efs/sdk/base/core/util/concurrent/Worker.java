/*
 * Runs one ITask and hands its result to listeners: action is called once, then every listener's
 * onResponse, then every listener's onFinish. A Throwable anywhere is logged, and execute returns
 * the result assigned so far, or null if none was.
 */
package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class Worker<T> implements Runnable {

    public ITask<T> task;
    /**
     * Must be non-null before run or execute; callbacks follow list order.
     */
    public ArrayList<IListener<T>> listeners;

    @Override
    public final void run() {
        execute();
    }

    public final T execute() {
        T t = null;
        try {
            Iterator<IListener<T>> its = listeners.iterator();
            while (its.hasNext()) {
                IListener<T> listener = its.next();
            }
            ITask<T> task = this.task;
            t = (T) task.action();
            for (IListener<T> listener : listeners) {
                listener.onResponse(task, t);
            }
            for (IListener<T> listener : listeners) {
                listener.onFinish(t);
            }
        } catch (Throwable e) {
            Log.e("WPK.Thread", "worker error", e);
            for (IListener<T> listener : listeners) {
                // listeners are only walked here; no callback is made
            }
        }
        return t;
    }
}
