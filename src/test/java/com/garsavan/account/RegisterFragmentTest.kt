package com.garsavan.account

import androidx.core.os.bundleOf
import backend.BackendServer
import com.alibaba.fastjson.JSON
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.account.widget.dialog.ProtocolBottomSheetDialogFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.basic.nav.ImsNav
import com.garsavan.profile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {

    @After
    fun tearDown() = AccountHost.reset()

    @Test
    fun registerWithBothCodesThenAccountInfoCreatesTheMerchant() {
        val activity = AccountHost.start("registerPage")
        val page = AccountHost.page<RegisterFragment>(activity)
        val server = BackendServer.start()
        val root = page.requireView()
        fun field(id: Int) = root.findViewById<LoginEditTextView>(id)!!
        // the area-code selector answers through the fragment result
        page.parentFragmentManager.setFragmentResult(
            "key_flutterBackData",
            bundleOf("requestKey" to "country_code", "selectContent" to """{"countryId":"1","areaCode":"86","areaName":"China","isInitial":false}""")
        )
        AccountHost.idle()
        assertEquals("86", field(R.id.etRegisterPhone).countryCode)

        field(R.id.etRegisterPhone).setText("13700137001")
        AccountHost.codeButton(field(R.id.etPhoneVerifyCode)).performClick()
        AccountHost.waitUntil { server.lastSmsCode("86", "13700137001") != null }
        field(R.id.etRegisterEmail).setText("new1@mail.example")
        AccountHost.codeButton(field(R.id.etEmailVerifyCode)).performClick()
        AccountHost.waitUntil { server.lastEmailCode("new1@mail.example") != null }

        field(R.id.etPhoneVerifyCode).setText(server.lastSmsCode("86", "13700137001"))
        field(R.id.etEmailVerifyCode).setText(server.lastEmailCode("new1@mail.example"))
        root.findViewById<android.view.View>(R.id.btnRegister)!!.performClick()
        AccountHost.waitUntil { AccountHost.toastTitle() == "Verified, please set your password" }

        assertEquals("Verified, please set your password", AccountHost.toastTitle())

        // the next page: the validated contacts, then the server's register fields
        AccountHost.waitUntil { AccountHost.route() == "setAccountInfoPage" }
        val info = AccountHost.page<SetAccountInfoFragment>(activity).requireView()
        val list = info.findViewById<RecyclerView>(R.id.recyclerView)!!
        AccountHost.waitUntil { list.adapter!!.itemCount > 1 }
        fun row(id: Int): View {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(id) }
        }
        assertEquals("13700137001", (row(R.id.tvAccountPhone) as TextView).text.toString())
        info.findViewById<LoginEditTextView>(R.id.etPwd)!!.setText("Secret123")
        info.findViewById<LoginEditTextView>(R.id.etPwdAgain)!!.setText("Secret123")
        fun choose(id: Int, name: String) {
            row(id).performClick()
            AccountHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            dialog.clickOnItem(dialog.items.map { it.toString() }.indexOf(name))
        }
        choose(R.id.tvProvince, "Guangdong")
        choose(R.id.tvCity, "Shenzhen")
        assertEquals("Shenzhen", (row(R.id.tvCity) as TextView).text.toString())

        // the agreement must be agreed: submit opens its sheet, whose Agree ticks it on the page
        row(R.id.btnConfirm).performClick()
        AccountHost.waitUntil { AccountHost.route() == "protocolBottomSheet" }
        AccountHost.page<ProtocolBottomSheetDialogFragment>(activity).requireView().findViewById<View>(R.id.btnConfirm)!!.performClick()
        AccountHost.waitUntil { AccountHost.route() == "setAccountInfoPage" }
        row(R.id.btnConfirm).performClick()
        AccountHost.waitUntil { AccountHost.route() == "mainPage" }

        assertEquals("mainPage", AccountHost.route())
        assertTrue(IMSAccount.isLoggedIn())
        assertEquals("13700137001", IMSAccount.userInfo?.userTel)
    }
}
