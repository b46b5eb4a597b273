/*
 * Covers the forgot-password and reset pages in AccountHost against BackendServer. A verify code
 * sent by e-mail or SMS leads from the forgot page to resetPwdPage. Going back keeps the chosen
 * tab, and the e-mail tab still switches. The reset page checks its rules before sending. Each
 * flow creates a user, reads the code the server sent, types it, and waits for the route, and
 * setPassword then finishes on the reset page. reset runs after each test.
 */
package com.garsavan.account

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.garsavan.basic.nav.ImsNav
import com.garsavan.profile.R
import com.garsavan.profile.databinding.FragmentPwdResetBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import androidx.core.os.bundleOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PwdForgotResetTest {

    @After
    fun tearDown() = AccountHost.reset()

    /** On the reset page: sets [password] and waits until the stand-in holds it for [merchant]. */
    private fun setPassword(activity: AccountHostActivity, server: BackendServer, merchant: String, password: String) {
        val page = AccountHost.page<PwdResetFragment>(activity)
        // The binding is built from the parent of the password field, which is the page's root
        // layout.
        val binding = FragmentPwdResetBinding.bind(page.requireView().findViewById<View>(R.id.etPwd)!!.parent as View)
        binding.etPwd.setText(password)
        binding.etPwdAgain.setText(password)
        binding.tvConfirm.performClick()
        // Waits until the server holds the password for this merchant, which shows the confirm
        // request went through.
        AccountHost.waitUntil { server.hasPassword(merchant, password) }
        // the password went out AES-encrypted and the stand-in holds it decrypted
        assertTrue(server.hasPassword(merchant, password))
    }

    @Test
    fun emailCodeOpensThePasswordResetPage() {
        val activity = AccountHost.start("forgetPwdPage")
        val page = AccountHost.page<PwdForgotFragment>(activity)
        val server = BackendServer.start()
        val merchant = server.addUser("86", "13900139001", "shop1@mail.example")
        page.binding.etEmailAddress.setText("shop1@mail.example")
        AccountHost.codeButton(page.binding.etEmailVerifyCode).performClick()
        // Waits for the code and then for the send's toast, so the answer is handled before the
        // code is typed.
        AccountHost.waitUntil { server.lastEmailCode("shop1@mail.example") != null }
        AccountHost.waitUntil { AccountHost.toastTitle() != null }
        page.binding.etEmailVerifyCode.setText(server.lastEmailCode("shop1@mail.example"))
        page.binding.tvNext.performClick()
        AccountHost.waitUntil { AccountHost.route() == "resetPwdPage" }

        assertEquals("resetPwdPage", AccountHost.route())
        setPassword(activity, server, merchant, "Abc12345")
    }

    @Test
    fun phoneTabAndSmsCodeOpenThePasswordResetPageAndBackTheEmailTabStillSwitches() {
        val activity = AccountHost.start("forgetPwdPage")
        val page = AccountHost.page<PwdForgotFragment>(activity)
        val server = BackendServer.start()
        val merchant = server.addUser("86", "13900139002", "shop2@mail.example")
        page.binding.tabPhone.performClick()
        assertEquals(View.VISIBLE, page.binding.phoneGroup.visibility)
        // Posts the country-code choice the way the picker page returns it, selecting area code
        // 86. idle delivers it.
        page.parentFragmentManager.setFragmentResult(
            "key_flutterBackData",
            bundleOf("requestKey" to "country_code", "selectContent" to """{"countryId":"1","areaCode":"86","areaName":"China","isInitial":false}""")
        )
        AccountHost.idle()
        page.binding.etPhoneNumber.setText("13900139002")
        AccountHost.codeButton(page.binding.etPhoneVerifyCode).performClick()
        AccountHost.waitUntil { server.lastSmsCode("86", "13900139002") != null }
        page.binding.etPhoneVerifyCode.setText(server.lastSmsCode("86", "13900139002"))
        page.binding.tvNext.performClick()
        AccountHost.waitUntil { AccountHost.route() == "resetPwdPage" }

        assertEquals("resetPwdPage", AccountHost.route())

        // back on the forgot page as it was left, then the e-mail way from its tab
        activity.onBackPressedDispatcher.onBackPressed()
        AccountHost.idle()
        val binding = AccountHost.page<PwdForgotFragment>(activity).binding
        assertEquals(listOf(false, true, View.GONE), listOf(binding.tabEmail.isSelected, binding.tabPhone.isSelected, binding.emailGroup.visibility))
        binding.tabEmail.performClick()
        // Switching back to e-mail shows the e-mail group and hides the phone group.
        assertEquals(listOf(true, false, View.VISIBLE, View.GONE), listOf(binding.tabEmail.isSelected, binding.tabPhone.isSelected, binding.emailGroup.visibility, binding.phoneGroup.visibility))
        binding.etEmailAddress.setText("shop2@mail.example")
        AccountHost.codeButton(binding.etEmailVerifyCode).performClick()
        AccountHost.waitUntil { server.lastEmailCode("shop2@mail.example") != null }
        binding.etEmailVerifyCode.setText(server.lastEmailCode("shop2@mail.example"))
        binding.tvNext.performClick()
        AccountHost.waitUntil { AccountHost.route() == "resetPwdPage" }

        assertEquals("resetPwdPage", AccountHost.route())
        setPassword(activity, server, merchant, "Xyz98765")
    }

    @Test
    fun resetChecksItsRulesBeforeAskingTheServer() {
        val page = AccountHost.page<PwdResetFragment>(AccountHost.start("resetPwdPage"))
        val binding = FragmentPwdResetBinding.bind(page.requireView().findViewById<View>(R.id.etPwd)!!.parent as View)
        binding.etPwd.setText("Abc123")
        binding.etPwdAgain.setText("Abc124")
        binding.tvConfirm.performClick()
        AccountHost.idle()
        // Mismatched passwords are stopped by a toast before any request is sent.
        assertEquals("The two passwords differ", AccountHost.toastTitle())

        binding.etPwd.setText("abcdef")
        binding.etPwdAgain.setText("abcdef")
        binding.tvConfirm.performClick()
        AccountHost.idle()
        // one kind of character only: the field is marked, nothing is sent
        assertNotNull(binding.etPwd.findViewById<EditText>(R.id.editText)!!.error)
        assertEquals("resetPwdPage", AccountHost.route())
    }
}
