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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PwdForgotResetTest {

    @After
    fun tearDown() = AccountHost.reset()

    @Test
    fun emailCodeOpensThePasswordResetPage() {
        val page = AccountHost.page<PwdForgotFragment>(AccountHost.start("forgetPwdPage"))
        val server = BackendServer.start()
        server.addUser("86", "13900139001", "shop1@mail.example")
        page.binding.etEmailAddress.setText("shop1@mail.example")
        AccountHost.codeButton(page.binding.etEmailVerifyCode).performClick()
        AccountHost.waitUntil { server.lastEmailCode("shop1@mail.example") != null }
        AccountHost.waitUntil { AccountHost.toastTitle() != null }
        page.binding.etEmailVerifyCode.setText(server.lastEmailCode("shop1@mail.example"))
        page.binding.tvNext.performClick()
        AccountHost.waitUntil { AccountHost.route() == "resetPwdPage" }

        assertEquals("resetPwdPage", AccountHost.route())
    }

    @Test
    fun resetChecksItsRulesBeforeAskingTheServer() {
        val page = AccountHost.page<PwdResetFragment>(AccountHost.start("resetPwdPage"))
        val binding = FragmentPwdResetBinding.bind(page.requireView().findViewById<View>(R.id.etPwd)!!.parent as View)
        binding.etPwd.setText("Abc123")
        binding.etPwdAgain.setText("Abc124")
        binding.tvConfirm.performClick()
        AccountHost.idle()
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
