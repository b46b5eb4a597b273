/*
 * Runs the login page in AccountHost against BackendServer: one test does an SMS-code login
 * through to the main page, and the other checks that a bad number or missing consent is refused.
 * Each test starts the host and then acts through the fragment's binding. Network answers are
 * pumped with waitUntil or idle, and reset runs after each test.
 */
package com.garsavan.account

import backend.BackendServer
import com.garsavan.common.account.IMSAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @After
    fun tearDown() = AccountHost.reset()

    @Test
    fun smsCodeLoginSavesTheUserAndOpensTheMainPage() {
        val page = AccountHost.page<LoginFragment>(AccountHost.start("userLogin"))
        val server = BackendServer.start()
        val merchant = server.addUser("86", "13800138001", null)
        page.binding.etPhone.setText("13800138001")
        page.binding.tvLoginRequestCode.performClick()
        // Waits until the code button is disabled, after which the server holds the code read on
        // the next step.
        AccountHost.waitUntil { !page.binding.tvLoginRequestCode.isEnabled }
        // the number goes out RSA-encrypted and the stand-in reads it with its private key
        page.binding.etCode.setText(server.lastSmsCode("86", "13800138001"))
        // Ticking the consent box is required. The refusal test leaves it unticked.
        page.binding.ivAgree.performClick()
        page.binding.tvLogin.performClick()
        AccountHost.waitUntil { AccountHost.route() == "mainPage" }

        assertEquals("mainPage", AccountHost.route())
        assertTrue(IMSAccount.isLoggedIn())
        // the login finds the merchant of this number rather than making a new one
        assertEquals(merchant, IMSAccount.userInfo?.appUid)
    }

    @Test
    fun loginIsRefusedWithoutConsentOrAValidNumber() {
        val page = AccountHost.page<LoginFragment>(AccountHost.start("userLogin"))
        val lastSent = BackendServer.start().lastSmsMobile("86")
        page.binding.etPhone.setText("12345")
        // A five-digit number keeps the code button enabled, and no SMS is sent.
        page.binding.tvLoginRequestCode.performClick()
        AccountHost.idle()
        assertTrue(page.binding.tvLoginRequestCode.isEnabled)

        page.binding.etPhone.setText("13800138002")
        page.binding.etCode.setText("123456")
        // Without consent the login stays on userLogin and nobody is logged in.
        page.binding.tvLogin.performClick()
        AccountHost.idle()
        assertEquals("userLogin", AccountHost.route())
        assertFalse(IMSAccount.isLoggedIn())
        // no code went out for the invalid number
        assertEquals(lastSent, BackendServer.start().lastSmsMobile("86"))
    }
}
