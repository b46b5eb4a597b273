// Stand-in for Alibaba ANet's request interceptor (anetwork.channel.interceptor.Interceptor).
package anetwork.channel.interceptor;

import java.util.concurrent.Future;

import anet.channel.request.Request;

public interface Interceptor {
    /** Handles the request: answers it through chain.callback(), or passes it on with chain.proceed. */
    Future intercept(Chain chain);

    interface Chain {
        Request request();

        Callback callback();

        Future proceed(Request request, Callback callback);
    }
}
