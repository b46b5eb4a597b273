/*
 * Exercises the logger in four ways: its level taken from remote config, structured records
 * filtered by an output's level, the remote debug channel opened from a web page through the JS
 * bridge, and the inspector dispatching server commands to registered agents. DebugServer is a
 * WebSocket server on a system-chosen port. It queues every JSON message clients send, and tests
 * pull from that queue with next(). setUp waits until the server is listening. tearDown clears
 * Remote's channel before stopping the server, so the next test starts without a channel.
 */
package com.taobao.android.riverlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galvemex.android.h5container.webview.GalveMexWebView;
import com.garsavan.common.h5windvane.H5HostActivity;
import com.garsavan.stg.merchant.startup.H5ContainerStartUp;
import com.garsavan.stg.merchant.startup.NetworkStartUpsKt;

import com.taobao.android.riverlogger.inspector.Inspector;
import com.taobao.android.riverlogger.inspector.InspectorAgent;
import com.taobao.android.riverlogger.inspector.InspectorCommandHandler;
import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;
import com.taobao.orange.OrangeConfigImpl;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RiverLoggerTest {

    /** A debug server: keeps what clients send. */
    static final class DebugServer extends WebSocketServer {
        /**
         * Filled on the server's threads and read from the test thread by next(), so it has to be
         * a blocking, thread-safe queue.
         */
        final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        /**
         * Released in onStart. setUp waits on it for up to 5 s.
         */
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Holds the most recently opened connection. It is written on a server thread and read by
         * the test, hence volatile.
         */
        volatile WebSocket client;

        DebugServer() {
            // Port 0 lets the system pick a free port. The host comes from the backend.address
            // property and defaults to 127.0.0.1.
            super(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 0));
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { client = conn; }
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onError(WebSocket conn, Exception ex) { }
        @Override public void onStart() { started.countDown(); }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                received.add(new JSONObject(message));
            } catch (Exception e) {
                // A message that is not JSON throws here on the server thread instead of reaching
                // the queue.
                throw new IllegalStateException(e);
            }
        }

        /** The next message with the given method (or, for null, the next answer). */
        JSONObject next(String method) throws Exception {
            // Skips messages until one matches. A null method matches answers, which carry no
            // method field. Each poll waits up to 5 s, and an empty poll fails the test.
            while (true) {
                JSONObject m = received.poll(5, TimeUnit.SECONDS);
                assertTrue("nothing received", m != null);
                if (method == null ? !m.has("method") : method.equals(m.optString("method"))) {
                    return m;
                }
            }
        }

        String url() {
            // Built from the bound address, so the URL carries the port picked at start.
            return "ws://" + getAddress().getHostString() + ":" + getPort();
        }
    }


    private DebugServer server;

    @Before
    public void setUp() throws Exception {
        server = new DebugServer();
        server.start();
        assertTrue(server.started.await(5, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        Remote.setChannel(null);
        server.stop(1000);
    }

    @Test
    public void levelFromRemoteConfigAndStructuredRecords() {
        RVLLog.init(RuntimeEnvironment.getApplication());
        // A logLevel of "1" in the riverlogger config must set the global level to Error.
        OrangeConfigImpl.getInstance().updateConfigs("riverlogger", Collections.singletonMap("logLevel", "1"));
        assertEquals(RVLLevel.Error, RVLLog.logLevel);

        final List<RVLInfo> captured = new ArrayList<>();
        RVLLogInterface capture = new RVLLogInterface() {
            // The plain Info log is expected not to reach this Warn output. The builder, also
            // started at Info, must arrive as Error after setErrorMessage, so exactly one record
            // is captured.
            public RVLLevel getLevel() { return RVLLevel.Warn; }
            public void log(RVLInfo info) { captured.add(info); }
        };
        RVLLog.outputs.add(capture);
        RVLLog.refresh();
        RVLLog.log(RVLLevel.Info, "t", "dropped");
        RVLBuilder builder = RVLLog.build(RVLLevel.Info, "t");
        builder.setEvent("load", "p1");
        builder.setErrorMessage(7, "failed %d", 3);
        builder.addField(5, "n");
        builder.flush();
        // outputs is a shared list, so the capture is removed before the assertions run.
        RVLLog.outputs.remove(capture);

        assertEquals(1, captured.size());
        assertEquals(RVLLevel.Error, captured.get(0).level);
        String json = captured.get(0).buildMessage();
        // The JSON must start with event, id and time, and end with the error code as a string,
        // the formatted text "failed 3" and the added field under ext.
        assertTrue(json, json.startsWith("{\"event\":\"load\",\"id\":\"p1\",\"time\":")
                && json.endsWith("\"errorCode\":\"7\",\"errorMsg\":\"failed 3\",\"ext\":{\"n\":5}}"));
    }

    @Test
    public void pageOpensRemoteThroughTheBridgeAndAnUnsignedServerIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        NetworkStartUpsKt.startNetworkLayer(app);
        new H5ContainerStartUp().init(app);
        GalveMexWebView page = new GalveMexWebView(Robolectric.buildActivity(H5HostActivity.class).setup().get());
        page.loadUrl("https://web.app.example/#/page");

        // A server with an http scheme is refused. The failure reaches the page as onFailure for
        // callback id 1 in the last evaluated script.
        page.getJsBridge().call("RemoteApiPlugin", "openRemote", "{\"server\":\"http://x\",\"id\":\"d1\"}", "1");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript()
                .contains("onFailure(\"1\",{\"msg\":\"WebSocket can only be created with ws or wss schemes.\""));
        // The second attempt points at the DebugServer's ws URL and uses callback id 2.
        page.getJsBridge().call("RemoteApiPlugin", "openRemote", "{\"server\":\"" + server.url() + "\",\"id\":\"d1\"}", "2");

        // On connecting, the client first sends Dev.verify with a 32-character clientToken.
        JSONObject verify = server.next("Dev.verify");
        assertEquals(32, verify.getJSONObject("params").getString("clientToken").length());
        // The test answers with a token the client is expected to reject, which should end in
        // onFailure for id 2.
        server.client.send("{\"id\":" + verify.getInt("id") + ",\"result\":{\"token\":\"AAAA\"}}");
        String answer = "onFailure(\"2\",{\"msg\":\"Server connect failed, try again\"";
        // Polls for up to 5 s and idles the main looper between checks, so callbacks posted there
        // get to update the page.
        long end = System.currentTimeMillis() + 5000;
        while (!shadowOf(page).getLastEvaluatedJavascript().contains(answer) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains(answer));
        // A refused server leaves no channel set on Remote.
        assertEquals(null, Remote.channel);
    }

    @Test
    public void inspectorRoutesServerCommandsToAgents() throws Exception {
        // Registers an agent whose only command is Echo.ping. Its handler answers through
        // Remote.channel itself.
        Inspector.AgentInfo info = new Inspector.AgentInfo();
        info.name = "echo";
        info.agent = new InspectorAgent() {
            public Map getCommands() {
                return Collections.singletonMap("Echo.ping", (InspectorCommandHandler) (params, ctx) -> {
                    try {
                        Remote.channel.sendResponse(ctx.id, ctx.sessionId, new JSONObject().put("pong", params.getInt("n")));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    ctx.id = -1;
                });
            }
            public void connectionChanged(boolean connected) { }
        };
        Inspector.addAgent(info, false);
        // Opening the channel makes the client announce itself with Dev.clientInfo, whose params
        // carry os Android.
        Remote.setChannel(new RemoteChannel(server.url()));

        assertEquals("Android", server.next("Dev.clientInfo").getJSONObject("params").getString("os"));
        // Command id 8 with n set to 3 must come back as an answer with id 8 and pong 3.
        server.client.send("{\"id\":8,\"method\":\"Echo.ping\",\"params\":{\"n\":3}}");
        JSONObject pong = server.next(null);
        assertEquals(8, pong.getInt("id"));
        assertEquals(3, pong.getJSONObject("result").getInt("pong"));
        // Page.reload has no handler in the registered agent, so the answer for id 9 must be an
        // error with the code checked below.
        server.client.send("{\"id\":9,\"method\":\"Page.reload\",\"params\":{}}");
        JSONObject error = server.next(null);
        assertEquals(9, error.getInt("id"));
        assertEquals(-70550, error.getJSONObject("error").getInt("code"));
    }
}
