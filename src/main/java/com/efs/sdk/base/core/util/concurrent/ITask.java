/*
 * A unit of work whose action produces the HttpResponse that a Worker delivers to listeners.
 */
package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.http.HttpResponse;

public interface ITask<T> {

    HttpResponse action();

}
