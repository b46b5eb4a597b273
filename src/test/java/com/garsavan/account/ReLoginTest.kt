/*
 * Runs one full re-login round trip under Robolectric. A signed SaleLimitRequest is sent while
 * nobody is logged in, and the app must move to the userLogin route. The test then logs in on that
 * page with the SMS code BackendServer recorded, and the same pending request must finish with a
 * SaleLimitBean. The request blocks a worker thread, so the test thread stays free to drive the
 * login page.
 */
package com.garsavan.account

import backend.BackendServer
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.network.awaitOrNull
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitBean
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitRequest
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReLoginTest {

    @After
    fun tearDown() = AccountHost.reset()

    @Test
    fun notLoggedInAnswerOpensTheLoginPageAndTheRequestGoesThroughAfterLogin() {
        val activity = AccountHost.start("mainPage")
        val server = BackendServer.start()
        // Registers the phone number with BackendServer so it can issue and record an SMS code for
        // it.
        server.addUser("86", "13800138041", null)
        val answer = AtomicReference<Any?>()
        // The request runs on its own thread because awaitOrNull only returns after the login. A
        // null answer is stored as "none" so the later wait for a non-null value still ends, and
        // the type assertion fails rather than hanging.
        val worker = thread { answer.set(runBlocking { Dolores.newSignInstance(SaleLimitRequest()).awaitOrNull() } ?: "none") }
        AccountHost.waitUntil { AccountHost.route() == "userLogin" }
        assertEquals("userLogin", AccountHost.route())

        val page = AccountHost.page<LoginFragment>(activity)
        page.binding.etPhone.setText("13800138041")
        page.binding.tvLoginRequestCode.performClick()
        // the code's answer (its smsToken, which the login sends) has reached the page
        AccountHost.waitUntil { !page.binding.tvLoginRequestCode.isEnabled }
        // The code typed in is whatever BackendServer last recorded for this area code and phone,
        // so it matches the one the login sends along with the smsToken.
        page.binding.etCode.setText(server.lastSmsCode("86", "13800138041"))
        // The agreement is ticked before tapping login.
        page.binding.ivAgree.performClick()
        page.binding.tvLogin.performClick()
        AccountHost.waitUntil { answer.get() != null }
        // The join is capped at one second; the answer is already set by now, so this only lets
        // the worker finish.
        worker.join(1_000)

        assertTrue(answer.get() is SaleLimitBean)
    }
}
