package com.garsavan.account

import androidx.core.os.bundleOf
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.basic.nav.ImsNav
import com.garsavan.profile.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {

    @After
    fun tearDown() = AccountHost.reset()

    /** The SMS a decrypting backend would send for the plain number (the stand-in keys codes by the number as sent). */
    private fun plainSmsCode(server: BackendServer, mobile: String): String {
        val body = """{"mobile":"$mobile","nationPrefix":"86"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("https://rest-mht.show-site.example/api/sendSmsCode").post(body).build()).execute().close()
        return server.lastSmsCode("86", mobile)
    }

    @Test
    fun phoneAndEmailCodesPassTheRegistrationCheck() {
        val page = AccountHost.page<RegisterFragment>(AccountHost.start("registerPage"))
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
        AccountHost.waitUntil { server.lastSmsMobile("86") != null }
        field(R.id.etRegisterEmail).setText("new1@mail.example")
        AccountHost.codeButton(field(R.id.etEmailVerifyCode)).performClick()
        AccountHost.waitUntil { server.lastEmailCode("new1@mail.example") != null }

        field(R.id.etPhoneVerifyCode).setText(plainSmsCode(server, "13700137001"))
        field(R.id.etEmailVerifyCode).setText(server.lastEmailCode("new1@mail.example"))
        root.findViewById<android.view.View>(R.id.btnRegister)!!.performClick()
        AccountHost.waitUntil { AccountHost.toastTitle() == "Verified, please set your password" }

        assertEquals("Verified, please set your password", AccountHost.toastTitle())
    }
}
