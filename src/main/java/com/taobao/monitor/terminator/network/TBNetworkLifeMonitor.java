/*
 * Hooks into the network library in two ways. An interceptor reports each outgoing request's
 * details before letting it proceed. A quality listener keeps NetworkStatus.weakNet in step with
 * the measured network speed. Neither takes effect until register runs, and each call adds new
 * instances.
 */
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

    public static void register() {
        InterceptorManager.addInterceptor(new NetworkLifeInterceptor());
        NetworkQualityChangeListener listener = new NetworkQualityChangeListener();
        Monitor.addListener(listener, null);
    }

    public static class NetworkQualityChangeListener implements INetworkQualityChangeListener {

        @Override
        public final void onNetworkQualityChanged(NetworkSpeed netType) {
            // Only NetworkSpeed.Slow counts as weak, and every other speed clears the flag; the
            // same boolean is dispatched as text, e.g. "isWeakNet=true".
            NetworkStatus.getInstance().weakNet = netType == NetworkSpeed.Slow;
            ApmGodEye.dispatch("NETWORK", "isWeakNet=" + (netType == NetworkSpeed.Slow));
        }
    }

    public static class NetworkLifeInterceptor implements Interceptor {

        @Override
        public final Future intercept(Interceptor.Chain chain) {

            Request request = chain.request();
            Callback callback = chain.callback();

            /* request info */
            String bizId = request.getBizId();
            // An empty bizId becomes "NoBiz", so the dispatched task is "NoBiz_REQUEST", matching
            // the "NoBiz_RESPONSE" name used for request statistics.
            if (TextUtils.isEmpty(bizId)) {
                bizId = "NoBiz";
            }

            HashMap map = new HashMap();
            Map<String, String> requestHeaders = Collections.unmodifiableMap(request.getHeaders());
            String traceId = requestHeaders.get("x-c-traceid");
            map.put("url", request.getUrlString());
            map.put("bizId", bizId);
            map.put("readTimeout", request.getReadTimeout());
            map.put("connectTimeout", request.getConnectTimeout());
            map.put("method", request.getMethod());
            map.put("x-c-traceid", traceId);

            ApmGodEye.dispatch("NETWORK", bizId + "_REQUEST", map);

            // The same request and callback are passed on, so monitoring does not alter the
            // request itself.
            return chain.proceed(request, callback);
        }
    }

}
