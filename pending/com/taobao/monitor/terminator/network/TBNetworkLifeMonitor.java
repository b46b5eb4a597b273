package com.taobao.monitor.terminator.network;

import android.text.TextUtils;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.request.Request;

import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import anetwork.channel.monitor.Monitor;

import com.taobao.monitor.terminator.ApmGodEye;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class TBNetworkLifeMonitor {

    /**
     * Registers the request interceptor and the quality listener. Each call adds new instances.
     */
    public static void register() {
        InterceptorManager.a(new NetworkLifeInterceptor());
        NetworkQualityChangeListener listener = new NetworkQualityChangeListener();
        Monitor.a(listener, null);
    }

    public static class NetworkQualityChangeListener implements INetworkQualityChangeListener {

        @Override
        public final void a(NetworkSpeed netType) {
            // Only Slow counts as weak. The same flag value is also dispatched as text, e.g.
            // "isWeakNet=true".
            NetworkStatus.getInstance().weakNet = netType == NetworkSpeed.Slow;
            ApmGodEye.dispatch("NETWORK", "isWeakNet=" + (netType == NetworkSpeed.Slow));
        }
    }

    public static class NetworkLifeInterceptor implements Interceptor {

        @Override
        public final Future a(Interceptor.Chain chain) {

            Request request = chain.a();
            Callback callback = chain.callback();

            /* request info */
            String bizId = request.k;
            // An empty biz id becomes "NoBiz", which also prefixes the task name, e.g.
            // "NoBiz_REQUEST".
            if (TextUtils.isEmpty(bizId)) {
                bizId = "NoBiz";
            }

            HashMap map = new HashMap();
            Map<String, String> requestHeaders = Collections.unmodifiableMap(request.f);
            // Stays null when the header is absent, and the null is still stored in the map.
            String traceId = requestHeaders.get("x-c-traceid");
            map.put("url", request.b.e);
            map.put("bizId", bizId);
            map.put("readTimeout", request.o);
            map.put("connectTimeout", request.n);
            map.put("method", request.e);
            map.put("x-c-traceid", traceId);

            ApmGodEye.dispatch("NETWORK", bizId + "_REQUEST", map);

            // The request is only observed. It is passed on unchanged with the same callback, and
            // the chain's result is returned as is.
            return chain.b(request, callback);
        }
    }

}
