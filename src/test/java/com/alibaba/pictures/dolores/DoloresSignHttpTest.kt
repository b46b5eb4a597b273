/*
 * Tests that drive Dolores requests against a local DoloresTestServer, or against BackendServer,
 * and check both what reached the server and what came back. The shared greeter lambda echoes the
 * sent name as "hello <name>". The dolores helper builds a signed GreetRequest pointed at the test
 * server. The tests cover where parameters go for each method, path blocking through
 * DoloresBusiness.sharedMap, a single retry after login, and an Mtop request whose answer is
 * cached. JUnit makes a new instance for each test, so the server field and the DoloresBusiness
 * statics it resets are fresh every time; tearDown stops the server.
 */
package com.alibaba.pictures.dolores

import com.alibaba.pictures.dolores.login.IDoloresLoginDelegate
import com.alibaba.pictures.dolores.login.IDoloresLoginListener
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.request.IgnoreParams
import com.alibaba.pictures.request.KeyHttpRequestOtherName
import com.alibaba.pictures.request.RequestConfig
import com.alibaba.pictures.request.SignHttpRequest
import com.alibaba.pictures.request.BaseRequest
import backend.BackendServer
import mtopsdk.mtop.intf.Mtop
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class Greeting {
    var text: String? = null
}

/**
 * Its fields become the request parameters; getPutsParamsInQueryAndPostInBodyHonouringAnnotations
 * shows that only name and user_id are sent.
 */
class GreetRequest(override var httpRequest: String?) : SignHttpRequest<Greeting>() {
    var name = "bob"
    /**
     * The private userId is still sent, but under the key user_id with the number 7, never as
     * userId.
     */
    @KeyHttpRequestOtherName("user_id")
    private val userId = 7
    /**
     * Never appears in the query, the JSON body or the form body, because those are asserted to
     * hold exactly name and user_id.
     */
    @IgnoreParams
    var secret = "x"
}

class SmsToken {
    var smsToken: String? = null
}

class SmsCodeRequest : SignHttpRequest<SmsToken>() {
    override var httpRequest: String? = "https://rest-mht.show-site.example/api/sendSmsCode"
    var mobile: String? = null
    var nationPrefix: String? = null
}

class UpdateResult {
    var hasUpdate: String? = null
    /**
     * Kept as a fastjson JSONObject so the test can read packageUrl by key without a typed class.
     */
    var main: com.alibaba.fastjson.JSONObject? = null
}

/**
 * A BaseRequest rather than a SignHttpRequest, so Dolores.newInstance sends it through Mtop using
 * the API name and version set below.
 */
class UpdateRequest : BaseRequest<UpdateResult>() {
    var identifier: String? = null
    var appVersion: String? = null
    var updateTypes: List<String>? = null

    /**
     * Set in init so every new instance carries them before it is handed to Dolores.newInstance.
     */
    init {
        API_NAME = "mtop.client.mudp.update"
        VERSION = "1.0"
        NEED_SESSION = true
    }

    override fun markRequestLabel() = "standard"
}

@RunWith(RobolectricTestRunner::class)
class DoloresSignHttpTest {
    /**
     * Takes the first name= pair of the query for GET and otherwise parses the body as JSON, then
     * answers 200 with code "200" and the greeting under data; the request count is ignored.
     */
    private val greeter: (Seen, Int) -> Pair<Int, String> = { s, _ ->
        val name = if (s.method == "GET") s.query!!.split("&").first { it.startsWith("name=") }.substringAfter("=")
        else JSONObject(s.body).getString("name")
        200 to """{"code":"200","data":{"text":"hello $name"}}"""
    }
    /**
     * Built per test instance; its init installs Signer and MixJsonConverter, an empty sharedMap
     * and no login delegate.
     */
    private val server = DoloresTestServer(greeter)

    @After
    fun tearDown() = server.close()

    /**
     * get is passed on as RequestConfig.enabled and json as cacheable; the parameter test shows
     * that true sends a GET query, the default null sends a JSON POST, and json = false sends a
     * form body.
     */
    private fun dolores(get: Boolean? = null, json: Boolean = true): Dolores<Greeting> =
        Dolores.newSignInstance(GreetRequest("${server.base}/api/greet")).apply {
            // The test server only speaks plain HTTP on 127.0.0.1.
            kernel!!.isHttps = false
            // x-appkey is never among the sent parameters, since the query and body are asserted
            // to hold only name and user_id.
            kernel!!.config = RequestConfig().apply { enabled = get; cacheable = json; extraParams = mapOf("x-appkey" to "k1") }
        }

    @Test
    fun signedRequestReachesBackendAndComesBackAsData() {
        // Traffic goes to BackendServer here; the field server matters only for the
        // DoloresBusiness setup its init performed.
        val backend = BackendServer.start()
        val request = SmsCodeRequest().apply { mobile = "13900000042"; nationPrefix = "86" }
        // await hands back whichever callback fired, so a failure arrives as a DoloresResponse and
        // this cast throws.
        val data = DoloresTestServer.await(Dolores.newSignInstance(request).executeAsync()) as SmsToken
        assertTrue(data.smsToken!!.isNotEmpty())
        // A stored code for this prefix and number shows that both parameters reached the backend.
        assertNotNull(backend.lastSmsCode("86", "13900000042"))
    }

    @Test
    fun mtopRequestGoesThroughTheGatewayAndItsAnswerIsCached() {
        val backend = BackendServer.start()
        backend.publishRelease("damai_android", "9.9.9", "https://files.example/app.apk", "new")
        // Points the application's Mtop instance at the same host that SmsCodeRequest uses.
        Mtop.instance(RuntimeEnvironment.getApplication()).setMtopDomain("rest-mht.show-site.example")
        val request = UpdateRequest().apply { identifier = "damai_android"; appVersion = "1.0.0"; updateTypes = listOf("main") }
        val first = Dolores.newInstance(request).executeAsync()
        var cached: UpdateResult? = null
        // Registered after the call starts; on the first call nothing is stored yet, so cached
        // must stay null.
        first.hitCache { cached = it }
        val data = DoloresTestServer.await(first) as UpdateResult
        assertEquals(null, cached)
        assertEquals("true", data.hasUpdate)
        assertEquals("https://files.example/app.apk", data.main!!.getString("packageUrl"))

        // asked again with the cache: the stored answer comes from SQLite first, then the fresh one
        backend.publishRelease("damai_android", "0.0.1", "https://files.example/old.apk", "old")
        // The release published just before makes the fresh answer report no update, while the
        // stored answer still carries the first packageUrl.
        val again = Dolores.newInstance(request).executeAsync()
        again.hitCache { cached = it }
        val fresh = DoloresTestServer.await(again) as UpdateResult
        assertEquals("https://files.example/app.apk", cached!!.main!!.getString("packageUrl"))
        assertEquals("false", fresh.hasUpdate)
        // without the cache nothing stored is handed out
        val plain = Dolores.newInstance(request).execute(false)
        // Reset before registering, so the null check below covers only this uncached call.
        cached = null
        plain.hitCache { cached = it }
        DoloresTestServer.await(plain)
        assertEquals(null, cached)
    }

    @Test
    fun getPutsParamsInQueryAndPostInBodyHonouringAnnotations() {
        // The order of these three calls matters, because the destructuring below takes the
        // recorded requests by position: GET, JSON POST, form POST.
        DoloresTestServer.await(dolores(get = true).execute(false))
        DoloresTestServer.await(dolores().execute(false))
        DoloresTestServer.await(dolores(json = false).execute(false))
        val (get, post, form) = server.seen
        assertEquals(setOf("name=bob", "user_id=7"), get.query!!.split("&").toSet())
        assertEquals("", get.body)
        // Both sides are compared as maps so key order doesn't matter; user_id must stay the
        // number 7, not the string "7".
        assertEquals(JSONObject(mapOf("name" to "bob", "user_id" to 7)).toMap(), JSONObject(post.body).toMap())
        assertEquals(setOf("name=bob", "user_id=7"), form.body.split("&").toSet())
        // Signer signs "method:hashCode(params)", so equality proves that the string signed is
        // exactly the form body that was sent.
        assertEquals("POST:${form.body.hashCode()}", form.headers["sign"])
    }

    @Test
    fun flowControlledPathFailsLocallyUntilItsEndTime() {
        // A 420 makes Signer.checkResponse call limitReqAction with now plus one minute, which is
        // stored under the path /api/greet.
        server.answer = { _, _ -> 420 to "{}" }
        val first = DoloresTestServer.await(dolores().executeAsync()) as DoloresResponse<*>
        assertEquals(BizResponseType.MTOP_LIMIT_ERROR.code, first.httpCode)
        assertTrue(DoloresBusiness.sharedMap!!.containsKey("/api/greet"))

        server.answer = greeter
        // The greeter would answer now, but the block still holds, so the call fails without
        // sending anything and seen stays at one request.
        val second = DoloresTestServer.await(dolores().executeAsync()) as DoloresResponse<*>
        assertEquals(BizResponseType.MTOP_LIMIT_ERROR.code, second.httpCode)
        assertEquals(1, server.seen.size)

        // Moving the end time 1 ms into the past lifts the block, and the next call reaches the
        // server.
        DoloresBusiness.sharedMap!!["/api/greet"] = System.currentTimeMillis() - 1
        assertEquals("hello bob", (DoloresTestServer.await(dolores().executeAsync()) as Greeting).text)
    }

    @Test
    fun invalidSessionIsRetriedOnceAfterLogin() {
        var tries = 0
        DoloresBusiness.loginDelegate = object : IDoloresLoginDelegate {
            override fun isLogin() = true
            // Counts only the answers for which it asks for a retry, that is, those with code
            // 1005.
            override fun tryLogin(body: JSONObject?) = (body?.optString("code") == "1005").also { if (it) tries++ }
            override fun doLogin(listener: IDoloresLoginListener) {}
        }
        // n is the 1-based request count, so only the first request gets 1005 and the retry gets
        // the greeting, which makes two requests in total.
        server.answer = { s, n -> if (n == 1) 200 to """{"code":"1005"}""" else greeter(s, n) }
        assertEquals("hello bob", (DoloresTestServer.await(dolores().executeAsync()) as Greeting).text)
        assertEquals(2, server.seen.size)

        // Every answer is now 1005; seen goes from 2 to 4 and tries from 1 to 2, so the retried
        // request's 1005 did not reach tryLogin and there was no further retry.
        server.answer = { _, _ -> 200 to """{"code":"1005"}""" }
        DoloresTestServer.await(dolores().executeAsync())
        assertEquals(4, server.seen.size)
        assertEquals(2, tries)
    }

    private fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith { get(it) }
}
