/*
 * Starts the test backend and drives it through both HTTP clients the app uses: the degradable
 * ANet network for the server time and a deposit query, and OkHttp for the SMS login round trip.
 * The test checks that the time is near the device clock, that a wrong code is refused and that
 * the right code logs the user in.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anet.channel.request.ByteArrayEntry;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import java.nio.charset.StandardCharsets;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's host names reach the backend stand-in over TLS, through the ANet stand-in and OkHttp. */
@RunWith(RobolectricTestRunner.class)
public class BackendChainTest {
    /**
     * Every request path is appended to this base, so paths passed in must not start with a slash.
     */
    private static final String BASE = "https://rest-mht.show-site.example/";

    @Test
    public void serverTimeThroughAnetAndSmsLoginThroughOkHttp() throws Exception {
        BackendServer server = BackendServer.start();

        RequestImpl time = new RequestImpl(BASE + "system/time");
        NetworkResponse timeResponse = new DegradableNetwork(RuntimeEnvironment.getApplication(), 1).syncSend(time);
        assertEquals(200, timeResponse.getStatusCode());
        // The body is the server time in seconds as decimal text, possibly fractional, hence the
        // double parse.
        double seconds = Double.parseDouble(new String(timeResponse.getBytedata(), StandardCharsets.UTF_8));
        // Converted to milliseconds it must lie within one minute of the test's clock: a body of
        // 100.5 becomes 100500 ms.
        assertTrue(Math.abs(seconds * 1000 - System.currentTimeMillis()) < 60_000);

        OkHttpClient client = new OkHttpClient();
        JSONObject sent = post(client, "api/sendSmsCode", new JSONObject().put("mobile", "13800138000").put("nationPrefix", "86"));
        assertEquals("200", sent.getString("code"));
        String smsToken = sent.getJSONObject("data").getString("smsToken");

        JSONObject wrong = post(client, "api/smsLogin", new JSONObject().put("mobile", "13800138000").put("nationPrefix", "86")
                .put("smsToken", smsToken).put("smsCode", "x"));
        // With the right token but a wrong code the login is answered with code 4002, and the same
        // token still works for the next attempt.
        assertEquals("4002", wrong.getString("code"));

        JSONObject login = post(client, "api/smsLogin", new JSONObject().put("mobile", "13800138000").put("nationPrefix", "86")
                .put("smsToken", smsToken).put("smsCode", server.lastSmsCode("86", "13800138000")));
        assertEquals("200", login.getString("code"));
        JSONObject user = login.getJSONObject("data");
        assertEquals("13800138000", user.getString("userTel"));
        // The session id only has to be present; its value is not checked.
        assertFalse(user.getString("sid").isEmpty());

        // The session cookie the ANet stand-in keeps identifies the merchant afterwards.
        RequestImpl deposit = new RequestImpl(BASE + "api/merchant/my/queryDepositStatus");
        deposit.setMethod("POST");
        deposit.setBodyEntry(new ByteArrayEntry("{}".getBytes(StandardCharsets.UTF_8)));
        // The context argument is null here, and the request is expected to be treated as
        // anonymous and answered with code 1005.
        JSONObject anonymous = new JSONObject(new String(new DegradableNetwork(null, 1).syncSend(deposit).getBytedata(), StandardCharsets.UTF_8));
        assertEquals("1005", anonymous.getString("code"));
    }

    /**
     * Posts the JSON body as application/json and parses the reply; the body is read as text
     * before try-with-resources closes the response.
     */
    private static JSONObject post(OkHttpClient client, String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(BASE + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
