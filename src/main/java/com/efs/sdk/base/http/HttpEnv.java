/*
 * Process-wide holder of the shared HttpUtil and the response listener list.
 */
package com.efs.sdk.base.http;

import com.efs.sdk.base.core.http.HttpResponseListener;
import com.efs.sdk.base.core.util.http.HttpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HTTP client and the listeners every request gets (the SDK's own statistics first).
 */
public final class HttpEnv {
    private static final HttpEnv INSTANCE = new HttpEnv();

    public final HttpUtil httpUtil = new HttpUtil();
    /**
     * Copy-on-write: a loop over listeners sees a snapshot, so adding one during a request does
     * not disturb it.
     */
    public final List<AbsHttpListener> listeners = new CopyOnWriteArrayList<>();

    private HttpEnv() {
        listeners.add(HttpResponseListener.getInstance());
    }

    public static HttpEnv getInstance() {
        return INSTANCE;
    }
}
