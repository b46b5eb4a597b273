/*
 * Drives signed requests through the app's network start-up chain against BackendServer, checking
 * both what goes out and what comes back. setUp starts the backend and the network layer, then
 * registers an interceptor that copies every outgoing header map into sentHeaders. Tests use that
 * list to inspect the newest signed request or to count how many requests left. Suspending calls
 * run on a worker thread through onWorker while the test thread keeps idling the Robolectric main
 * looper, because the callbacks those calls wait for are delivered there. tearDown takes the
 * recorder out again.
 */
package com.garsavan.stg.merchant.startup

import android.os.Looper
import anetwork.channel.interceptor.Interceptor
import anetwork.channel.interceptor.InterceptorManager
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.repo.request.LoginSmsBean
import com.garsavan.account.repo.request.login.UserLoginRequest
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.LoginStateNotifier
import com.garsavan.common.account.UserInfo
import com.garsavan.common.network.getXsrfTokenWithoutExpired
import com.garsavan.network.DoloresBasicRequest
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.await
import com.garsavan.network.awaitOrNull
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitRequest
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The network layer as the app's start-up installs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkChainTest {
    /**
     * One entry per request that passed the recorder, in send order. Tests read last() for the
     * newest request and size to count them.
     */
    private val sentHeaders = mutableListOf<Map<String, String>>()
    /**
     * Copies the outgoing headers, then hands the same request and callback on, so the call itself
     * carries on unchanged.
     */
    private val recorder = Interceptor { chain ->
        sentHeaders += chain.request().headers
        chain.proceed(chain.request(), chain.callback())
    }

    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        startNetworkLayer(app)
        InterceptorManager.addInterceptor(recorder)
    }

    @After
    fun tearDown() {
        // InterceptorManager is used statically. Without this removal each test would leave
        // another recorder registered, and later tests would record every request more than once.
        InterceptorManager.removeInterceptor(recorder)
    }

    /** Runs a suspending call off the main thread while the main looper delivers its callbacks. */
    private fun <T> onWorker(block: suspend () -> T): T? {
        // Holds a Result so that either a value or a thrown exception can cross back from the
        // worker thread. null means the worker has not finished yet.
        val result = AtomicReference<Result<T>>()
        // runBlocking runs on the worker so the test thread stays free to pump the main looper.
        thread { result.set(runCatching { runBlocking { block() } }) }
        // The wait stops after 20 seconds. If the worker has not finished by then, result.get() is
        // still null and the last line throws, which fails the test.
        val end = System.currentTimeMillis() + 20_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, which delivers the callbacks the call
            // waits for. The 5 ms sleep stops the loop from spinning.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Rethrows the worker's exception on the test thread, so a caller's runCatching sees it.
        return result.get().getOrThrow()
    }

    /**
     * Gets an SMS token with a plain OkHttp call and returns the data.smsToken field. A missing
     * body or missing data object ends in an exception.
     */
    private fun smsToken(mobile: String): String {
        val body = """{"mobile":"$mobile","nationPrefix":"852"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(Request.Builder().url("https://rest-mht.show-site.example/api/sendSmsCode").post(body).build()).execute()
        return JSON.parseObject(answer.body!!.string()).getJSONObject("data").getString("smsToken")
    }

    /**
     * Fetches a fresh token first and only then asks code for the SMS code of this mobile, so code
     * runs after the backend has sent one.
     */
    private fun login(mobile: String, code: (String) -> String): UserLoginRequest {
        val token = smsToken(mobile)
        return UserLoginRequest().apply {
            this.mobile = mobile
            nationPrefix = "852"
            smsToken = token
            smsCode = code(mobile)
        }
    }

    @Test
    fun signedLoginRequestComesBackAsUserInfo() {
        // lastSmsCode reads the code the backend issued for prefix 852 and this mobile, which
        // makes the login succeed.
        val request = login("61230001") { BackendServer.start().lastSmsCode("852", it) }
        val user = onWorker { Dolores.newSignInstance(request).awaitOrNull() } as UserInfo

        assertEquals("61230001", user.realPhone)
        assertEquals("user0001", user.nick)
        // The login is the newest request the recorder saw. Its headers must hold sign as 32
        // lowercase hex characters, a t that parses to a positive number, and an x-appkey entry.
        val signed = sentHeaders.last()
        assertTrue(signed["sign"]!!.matches(Regex("[0-9a-f]{32}")))
        assertTrue(signed["t"]!!.toLong() > 0)
        assertTrue(signed.containsKey("x-appkey"))
    }

    @Test
    fun wrongCodeFailsAwaitAndGivesNullToAwaitOrNull() {
        // With 000000 as the code, await turns the failed answer into
        // DoloresResponseFailException. onWorker rethrows it and runCatching catches it.
        val thrown = runCatching { onWorker { Dolores.newSignInstance(login("61230002") { "000000" }).await() } }
        val failure = thrown.exceptionOrNull() as DoloresResponseFailException
        assertEquals("4002", failure.bizReturnCode)
        assertFalse(failure.bizReturnMessage.isNullOrBlank())
        // The same wrong code through awaitOrNull gives null instead of throwing. This attempt
        // uses another mobile.
        assertNull(onWorker { Dolores.newSignInstance(login("61230003") { "000000" }).awaitOrNull() })
    }

    @Test
    fun notLoggedInAnswerClearsTheStoredAccount() {
        // A user with mixId, nick and avatar set counts as logged in, so there is a stored account
        // for the not-logged-in answer to clear.
        IMSAccount.saveUserInfo(UserInfo.createEmpty().apply { mixId = "m"; nick = "n"; avatar = "a" })
        assertTrue(IMSAccount.isLoggedIn())
        val answer = AtomicReference<Any?>()
        // A null from awaitOrNull is mapped to "none", so the loop can tell a finished null answer
        // apart from a call that is still running (null).
        thread { answer.set(runBlocking { Dolores.newSignInstance(SaleLimitRequest()).awaitOrNull() } ?: "none") }
        // the request waits for the login it asked for; the user backs out of it
        val end = System.currentTimeMillis() + 20_000
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Once the stored account has been cleared, cancelling the login lets the waiting
            // request end. The call repeats on every pass until the answer arrives.
            if (!IMSAccount.isLoggedIn()) LoginStateNotifier().onLoginCancel()
            Thread.sleep(5)
        }
        assertEquals("none", answer.get())
        assertFalse(IMSAccount.isLoggedIn())
    }

    private class SmsCodeRequest(val mobile: String) : DoloresBasicRequest<LoginSmsBean>() {
        val nationPrefix = "852"
        override val apiPath = "api/sendSmsCode"
    }

    @Test
    fun riskControlSleepBlocksThePathLocally() {
        assertTrue(onWorker { Dolores.newSignInstance(SmsCodeRequest("61230009")).awaitOrNull() } is LoginSmsBean)
        // a second code within a minute: the server answers 429 with bx-action sleep
        assertNull(onWorker { Dolores.newSignInstance(SmsCodeRequest("61230009")).awaitOrNull() })
        // The third call uses a different mobile yet adds no header entry. That shows the sleep
        // blocks the whole path before any request reaches the recorder.
        val sent = sentHeaders.size
        assertNull(onWorker { Dolores.newSignInstance(SmsCodeRequest("61230010")).awaitOrNull() })
        assertEquals(sent, sentHeaders.size)
    }

    @Test
    fun csrfTokenIsReusedUntilTwoMinutesBeforeItsExpiry() {
        // Clearing the token and its expiry forces the first call to fetch a new token.
        IMSAccount.csrInfo.csrToken = null
        IMSAccount.csrInfo.expireTime = 0
        val first = onWorker { getXsrfTokenWithoutExpired("api/image/common/upload") }
        assertFalse(first.isNullOrEmpty())
        // While the token is far from expiry, a second call returns the same token.
        assertEquals(first, onWorker { getXsrfTokenWithoutExpired("api/image/common/upload") })

        // An expiry 90 s ahead falls inside the two-minute (120 s) window, so the next call has to
        // fetch a different token.
        IMSAccount.csrInfo.expireTime = System.currentTimeMillis() + 90_000
        val renewed = onWorker { getXsrfTokenWithoutExpired("api/image/common/upload") }
        assertNotEquals(first, renewed)
    }
}
