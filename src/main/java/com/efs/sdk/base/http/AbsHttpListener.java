/*
 * Adapts IListener's single callback into success or failure, followed by completion, in a fixed
 * order.
 */
package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.IListener;
import com.efs.sdk.base.core.util.concurrent.ITask;

/**
 * Splits a response into onSuccess/onFailure, then onComplete.
 */
public abstract class AbsHttpListener implements IListener<HttpResponse> {

    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(HttpResponse response);

    public abstract void onComplete(ITask task, Object state);

    @Override
    public final void onResponse(ITask<HttpResponse> task, HttpResponse result) {
        // A null result counts as failure and is passed to onFailure as null.
        if (result != null && result.success) {
            onSuccess(result);
        } else {
            onFailure(result);
        }
        // Runs after either branch, with the same result as state.
        onComplete(task, result);
    }

    @Override
    public final void onFinish(HttpResponse result) {
    }
}
