// Stand-in for Alibaba ANet's network entry (anetwork.channel.aidl.adapter.NetworkProxy): runs a
// request through the registered interceptors and sends it with HttpURLConnection, keeping the
// cookies servers set (per host, in memory) as the real SDK does with the system cookie store; each
// finished request's statistic goes to the network statistics subject.
package anetwork.channel.aidl.adapter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import anet.channel.bytes.ByteArray;
import anet.channel.request.BodyEntry;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import anetwork.channel.monitor.Monitor;
import com.taobao.network.lifecycle.Subject;

public class NetworkProxy {
    /** Status of a request whose URL cannot be parsed. */
    public static final int ERROR_INVALID_URL = -303;
    /** Status of a request that got no HTTP answer (connect, TLS or read failure). */
    public static final int ERROR_EXCEPTION = -1;
    private static final int DEFAULT_TIMEOUT_MS = 15_000;
    private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

    protected final Context context;
    protected final int type;

    public NetworkProxy(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /** Sends the request and blocks until its response (or failure) is complete. */
    public NetworkResponse syncSend(RequestImpl requestImpl) {
        NetworkResponse response = new NetworkResponse();
        HttpUrl url = HttpUrl.parse(requestImpl.getUrlString());
        if (url == null) {
            response.setStatusCode(ERROR_INVALID_URL);
            response.setDesc("invalid url: " + requestImpl.getUrlString());
            return response;
        }
        Request request = new Request(url, requestImpl.getMethod(), requestImpl.getHeaders(), requestImpl.getBodyEntry(),
                requestImpl.getCharset(), requestImpl.getBizId(), requestImpl.getConnectTimeout(), requestImpl.getReadTimeout());
        CountDownLatch done = new CountDownLatch(1);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Callback collector = new Callback() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                response.setStatusCode(code);
                response.setConnHeadFields(headers);
            }

            @Override
            public void onDataReceiveSize(int index, int total, ByteArray data) {
                if (data != null) {
                    body.write(data.getBuffer(), 0, data.getDataLength());
                }
            }

            @Override
            public void onFinish(DefaultFinishEvent event) {
                response.setStatusCode(event.getHttpCode());
                response.setDesc(event.getDesc());
                response.setStatisticData(event.getStatisticData());
                done.countDown();
            }
        };
        new RealChain(InterceptorManager.getInterceptors(), 0, request, collector, requestImpl.getRetryTime()).proceed(request, collector);
        try {
            int wait = timeout(request.getConnectTimeout()) + timeout(request.getReadTimeout());
            if (!done.await((long) wait * (requestImpl.getRetryTime() + 1) + 1_000, TimeUnit.MILLISECONDS)) {
                response.setStatusCode(ERROR_EXCEPTION);
                response.setDesc("no answer in time");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            response.setStatusCode(ERROR_EXCEPTION);
            response.setDesc("interrupted");
        }
        response.setBytedata(body.toByteArray());
        return response;
    }

    private static int timeout(int ms) {
        return ms > 0 ? ms : DEFAULT_TIMEOUT_MS;
    }

    /** Hands the request to each interceptor in turn, then to the HTTP call. */
    private static final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;
        private final Callback callback;
        private final int retries;

        RealChain(List<Interceptor> interceptors, int index, Request request, Callback callback, int retries) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.callback = callback;
            this.retries = retries;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Callback callback() {
            return callback;
        }

        @Override
        public Future proceed(Request request, Callback callback) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request, callback, retries));
            }
            return CompletableFuture.completedFuture(send(request, callback, retries));
        }
    }

    private static Object send(Request request, Callback callback, int retries) {
        RequestStatistic stat = new RequestStatistic(request.getHost(), request.getBizId());
        stat.url = request.getUrlString();
        stat.method = request.getMethod();
        stat.startTime = System.currentTimeMillis();
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(retries, 0); attempt++) {
            try {
                exchange(request, callback, stat);
                Subject.getInstance().notify(stat);
                return null;
            } catch (IOException e) {
                failure = e;
            }
        }
        stat.ret = 0;
        stat.statusCode = ERROR_EXCEPTION;
        stat.msg = String.valueOf(failure);
        stat.totalTime = System.currentTimeMillis() - stat.startTime;
        callback.onFinish(new DefaultFinishEvent(ERROR_EXCEPTION, stat.msg, stat));
        Subject.getInstance().notify(stat);
        return null;
    }

    private static void exchange(Request request, Callback callback, RequestStatistic stat) throws IOException {
        long start = System.currentTimeMillis();
        URI uri;
        try {
            uri = request.getUrl().toURI();
        } catch (Exception e) {
            throw new IOException(e);
        }
        HttpURLConnection conn = (HttpURLConnection) request.getUrl().openConnection();
        try {
            conn.setConnectTimeout(timeout(request.getConnectTimeout()));
            conn.setReadTimeout(timeout(request.getReadTimeout()));
            conn.setRequestMethod(request.getMethod().toUpperCase());
            conn.setUseCaches(false);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            for (Map.Entry<String, List<String>> c : COOKIES.get(uri, new LinkedHashMap<>()).entrySet()) {
                for (String v : c.getValue()) {
                    conn.addRequestProperty(c.getKey(), v);
                }
            }
            BodyEntry entry = request.getBodyEntry();
            if (entry != null && !"GET".equalsIgnoreCase(request.getMethod()) && !"HEAD".equalsIgnoreCase(request.getMethod())) {
                if (entry.getContentType() != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", entry.getContentType());
                }
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    stat.sendDataSize = entry.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    headers.put(h.getKey(), new ArrayList<>(h.getValue()));
                }
            }
            COOKIES.put(uri, headers);
            byte[] bytes;
            try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                bytes = in == null ? new byte[0] : in.readAllBytes();
            }
            long took = System.currentTimeMillis() - start;
            stat.ret = 1;
            stat.statusCode = code;
            stat.recDataSize = bytes.length;
            stat.totalTime = System.currentTimeMillis() - stat.startTime;
            stat.msg = conn.getResponseMessage() == null ? "" : conn.getResponseMessage();
            callback.onResponseCode(code, headers);
            callback.onDataReceiveSize(0, bytes.length, ByteArray.wrap(bytes));
            callback.onFinish(new DefaultFinishEvent(code, stat.msg, stat));
            Monitor.onDataReceived(bytes.length, took);
        } finally {
            conn.disconnect();
        }
    }
}
