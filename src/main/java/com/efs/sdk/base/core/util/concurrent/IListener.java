/*
 * Callback pair that a Worker invokes on each listener: first onResponse, then onFinish.
 */
package com.efs.sdk.base.core.util.concurrent;

public interface IListener<T> {

    void onResponse(ITask<T> task, T result);

    void onFinish(T result);

}
