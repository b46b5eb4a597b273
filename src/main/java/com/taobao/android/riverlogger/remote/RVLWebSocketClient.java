package com.taobao.android.riverlogger.remote;

import com.alipay.android.phone.mobilesdk.socketcraft.WebSocket;
import com.alipay.android.phone.mobilesdk.socketcraft.client.WebSocketClient;
import com.alipay.android.phone.mobilesdk.socketcraft.drafts.Draft_17;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Queues text written before the ready state is OPEN and forwards socket events to a
 * WebSocketCallback.
 */
class RVLWebSocketClient extends WebSocketClient {

    public final WebSocketCallback callback;
    /**
     * Holds text written while not OPEN, flushed in order by s().
     */
    public final ConcurrentLinkedQueue pendingMessages;


    public RVLWebSocketClient(URI uri, WebSocketCallback callback) {
        super(uri, new Draft_17(), null, 60000);

        pendingMessages = new ConcurrentLinkedQueue();
        // Only wss URIs get the default-trust socket factory; for ws, l is left unchanged.
        if ("wss".equals(uri.getScheme())) {
            this.l = getDefaultSSLSocketFactory();
        }
        this.callback = callback;
    }

    public static SSLSocketFactory sslSocketFactory;

    /**
     * Built once and cached statically for all clients. A default trust setup other than exactly
     * one X509TrustManager throws IllegalStateException out of the constructor; the caught checked
     * exceptions return null and the next client retries.
     */
    private SSLSocketFactory getDefaultSSLSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // By passing {@code null} we ask for the default CA KeyStore
                trustManagerFactory.init((KeyStore) null);

                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers: "
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

        return sslSocketFactory;
    }


    @Override
    public void o(Exception e) {
        callback.onError(e.getMessage());
    }

    @Override
    public void m(int code, String reason, boolean remote) {
        callback.onClose(code, reason);
    }

    @Override
    public void q(String data) {
        // Null or empty frames are not forwarded.
        if (data != null && data.length() > 0) {
            callback.onMessage(data);
        }
    }

    @Override
    public void s() {
        // Queued text goes out first, so callback.onOpen sees an empty queue.
        while (true) {
            String message = (String)pendingMessages.poll();
            if (message == null) { break; }
            super.w(message);
        }
        callback.onOpen();
    }

    @Override
    public void w(String text) {
        if (this.b.c == WebSocket.READYSTATE.OPEN) {
            try {
                super.w(text);
            } catch (OutOfMemoryError e) {}
        } else {
            pendingMessages.add(text);
        }
    }
}
