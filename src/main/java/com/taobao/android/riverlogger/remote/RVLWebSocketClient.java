/*
 * Wraps a WebSocket connection, passing open, message, error and close events on to a
 * WebSocketCallback and buffering outgoing text until the socket opens. Messages sent early wait
 * in pendingMessages and are flushed in order inside onOpen, before the callback hears about the
 * open. For wss URIs the socket uses an SSL factory that is built once from the platform's default
 * trust store and cached in a static field for all clients.
 */
package com.taobao.android.riverlogger.remote;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.drafts.Draft_6455;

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

class RVLWebSocketClient extends WebSocketClient {

    public final WebSocketCallback callback;
    /**
     * Texts sent before the connection opened, kept in send order and drained by onOpen.
     */
    public final ConcurrentLinkedQueue pendingMessages;


    public RVLWebSocketClient(URI uri, WebSocketCallback callback) {
        // Uses the RFC 6455 draft with no extra HTTP headers and a 60000 ms connect timeout.
        super(uri, new Draft_6455(), null, 60000);

        pendingMessages = new ConcurrentLinkedQueue();
        // Only wss gets the TLS socket factory; ws keeps the library's plain socket.
        if ("wss".equals(uri.getScheme())) {
            setSocketFactory(getDefaultSSLSocketFactory());
        }
        this.callback = callback;
    }

    /**
     * Shared by every client once built; it stays null if building fails, so the next wss client
     * tries again.
     */
    public static SSLSocketFactory sslSocketFactory;

    private SSLSocketFactory getDefaultSSLSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // By passing {@code null} we ask for the default CA KeyStore
                trustManagerFactory.init((KeyStore) null);

                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Exactly one X509TrustManager is required. Anything else throws
                // IllegalStateException, which the catch blocks below do not handle, so it
                // propagates out of the constructor.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers: "
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                // The context trusts only the CAs behind that default manager, with no client key
                // managers and the default random source.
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
    public void onError(Exception e) {
        // Passes on only the exception's message text, which can be null.
        callback.onError(e.getMessage());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        callback.onClose(code, reason);
    }

    @Override
    public void onMessage(String data) {
        // Null and empty frames are dropped before they reach the callback.
        if (data != null && data.length() > 0) {
            callback.onMessage(data);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        // super.send writes straight to the socket and skips this class's open check and queue.
        while (true) {
            String message = (String)pendingMessages.poll();
            if (message == null) { break; }
            super.send(message);
        }
        callback.onOpen();
    }

    @Override
    public void send(String text) {
        // While the socket is not open, text is queued instead of failing; an OutOfMemoryError
        // during a send drops only that one message.
        if (isOpen()) {
            try {
                super.send(text);
            } catch (OutOfMemoryError e) {}
        } else {
            pendingMessages.add(text);
        }
    }
}
