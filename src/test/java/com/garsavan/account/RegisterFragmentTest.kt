/*
 * Runs the register flow end to end under Robolectric, inside AccountHost and against a
 * BackendServer: area code from a fragment result, SMS and email codes, the account-info page with
 * province and city pickers, the agreement sheet, and finally a logged-in account on the main
 * page. The standIn network interceptor, added only where a test needs it, changes two answers:
 * the first agreement-detail load fails as unreachable, and while refuseValidation is set,
 * validateUser is answered with data false without reaching the server; it also records the body
 * sent to registerSetPass. Its flags are volatile because the interceptor runs on another thread
 * than the test that reads them. tearDown removes the interceptor and resets AccountHost after
 * each test.
 */
package com.garsavan.account

import androidx.core.os.bundleOf
import anet.channel.bytes.ByteArray
import anetwork.channel.aidl.DefaultFinishEvent
import anetwork.channel.interceptor.Interceptor
import anetwork.channel.interceptor.InterceptorManager
import backend.BackendServer
import com.alibaba.fastjson.JSON
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.account.widget.dialog.ProtocolBottomSheetDialogFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.basic.nav.ImsNav
import com.garsavan.profile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {

    /**
     * Counts agreement/detail requests; only the one seen at count 0 is failed.
     */
    @Volatile private var agreementLoads = 0
    /**
     * Raw body of the last registerSetPass request, read at the end for its protocolTypes.
     */
    @Volatile private var registerBody: String? = null
    /**
     * Set by the test before standIn is added; validationRefused turns true once the refusal has
     * been delivered.
     */
    @Volatile private var refuseValidation = false
    @Volatile private var validationRefused = false
    /** Answers the first agreement load as unreachable; keeps what registerSetPass sends. */
    private val standIn = Interceptor { chain ->
        val url = chain.request().urlString
        // Answers in place of the server: status 200, a JSON body with data false, then finish;
        // proceed is never called, so the request goes no further.
        if (url.endsWith("api/user/validateUser") && refuseValidation) {
            val answer = """{"code":"200","msg":"success","msgKey":"","data":false}""".toByteArray()
            chain.callback().onResponseCode(200, mapOf("Content-Type" to listOf("application/json")))
            chain.callback().onDataReceiveSize(0, answer.size, ByteArray.wrap(answer))
            chain.callback().onFinish(DefaultFinishEvent(200, "OK", null))
            validationRefused = true
            return@Interceptor CompletableFuture.completedFuture(null)
        }
        if (url.endsWith("api/user/registerSetPass")) registerBody = String(chain.request().bodyBytes)
        // agreementLoads++ == 0 holds only for the first load, which finishes with -1 and no data;
        // every later load proceeds as normal.
        if (url.endsWith("api/agreement/detail") && agreementLoads++ == 0) {
            chain.callback().onFinish(DefaultFinishEvent(-1, "unreachable", null))
            CompletableFuture.completedFuture(null)
        } else chain.proceed(chain.request(), chain.callback())
    }

    @After
    fun tearDown() {
        InterceptorManager.removeInterceptor(standIn)
        AccountHost.reset()
    }

    @Test
    fun registerWithBothCodesThenAccountInfoCreatesTheMerchant() {
        // Opens the host on registerPage; page() hands back its RegisterFragment.
        val activity = AccountHost.start("registerPage")
        val page = AccountHost.page<RegisterFragment>(activity)
        val server = BackendServer.start()
        fun field(id: Int) = page.requireView().findViewById<LoginEditTextView>(id)!!
        // the area-code selector answers through the fragment result
        page.parentFragmentManager.setFragmentResult(
            "key_flutterBackData",
            bundleOf("requestKey" to "country_code", "selectContent" to """{"countryId":"1","areaCode":"86","areaName":"China","isInitial":false}""")
        )
        // The fragment result is handled on the main looper; idling applies it before the country
        // code is read.
        AccountHost.idle()
        assertEquals("86", field(R.id.etRegisterPhone).countryCode)

        /** Both codes asked for and entered, then Register: the next page opens and shows its rows. */
        fun verify(phone: String, email: String): RecyclerView {
            field(R.id.etRegisterPhone).setText(phone)
            AccountHost.codeButton(field(R.id.etPhoneVerifyCode)).performClick()
            // Waits until the server has issued an SMS code for 86 plus this phone, and below the
            // email code likewise; both are then typed back as the server recorded them.
            AccountHost.waitUntil { server.lastSmsCode("86", phone) != null }
            field(R.id.etRegisterEmail).setText(email)
            AccountHost.codeButton(field(R.id.etEmailVerifyCode)).performClick()
            AccountHost.waitUntil { server.lastEmailCode(email) != null }
            field(R.id.etPhoneVerifyCode).setText(server.lastSmsCode("86", phone))
            field(R.id.etEmailVerifyCode).setText(server.lastEmailCode(email))
            page.requireView().findViewById<View>(R.id.btnRegister)!!.performClick()
            AccountHost.waitUntil { AccountHost.route() == "setAccountInfoPage" }
            val list = AccountHost.page<SetAccountInfoFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            // Waits until the list has more than one item before returning it for its rows to be
            // read.
            AccountHost.waitUntil { list.adapter!!.itemCount > 1 }
            return list
        }
        // First pass with phone ending 001; only its toast is checked before going back.
        verify("13700137001", "new1@mail.example")
        assertEquals("Verified, please set your password", AccountHost.toastTitle())

        // back: the register page anew with its title, and it goes on once the resend waits are over
        activity.onBackPressedDispatcher.onBackPressed()
        AccountHost.waitUntil { AccountHost.route() == "registerPage" }
        // The first child of the title container shows the area name chosen earlier, China, and
        // must be visible again.
        val title = page.getToolBar().findViewById<ViewGroup>(com.garsavan.uikit.R.id.titleContainer)!!.getChildAt(0)
        assertEquals("China", title.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertTrue(title.isShown)
        // Advances the main looper's clock by 60 seconds so the code buttons' resend waits run out
        // before the second pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // the next page's agreements fail to load; the sheet's retry loads them
        InterceptorManager.addInterceptor(standIn)
        // Second pass with a new phone and email; with standIn active, the account page's first
        // agreement load fails.
        val list = verify("13700137002", "new2@mail.example")
        val info = AccountHost.page<SetAccountInfoFragment>(activity).requireView()
        fun row(id: Int): View {
            // RecyclerView creates children only after measure and layout, so each lookup lays it
            // out at 1000 by 4000 first; firstNotNullOf throws if no child holds the id.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(id) }
        }
        assertEquals("13700137002", (row(R.id.tvAccountPhone) as TextView).text.toString())
        info.findViewById<LoginEditTextView>(R.id.etPwd)!!.setText("Secret123")
        info.findViewById<LoginEditTextView>(R.id.etPwdAgain)!!.setText("Secret123")
        // Clicks the row, waits for its AlertDialog and clicks the item whose text equals name;
        // indexOf gives -1 when no item has that text.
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
        val sheet = AccountHost.page<ProtocolBottomSheetDialogFragment>(activity).requireView()
        val agreements = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun shown(id: Int): View? {
            agreements.measure(0, 0); agreements.layout(0, 0, 1000, 2000)
            return agreements.getChildAt(0)?.findViewById(id)
        }
        // The failed first load left a retry button in the sheet's first row; clicking it makes
        // the second agreement request, which standIn lets through.
        shown(com.garsavan.biz_uikit.R.id.btnRetry)!!.performClick()
        AccountHost.waitUntil { shown(R.id.tvTitle) != null }
        sheet.findViewById<View>(R.id.btnConfirm)!!.performClick()
        // Waits for the tick on the page's agreement row before submitting again.
        AccountHost.waitUntil { row(R.id.cbAgreement).isSelected }
        row(R.id.btnConfirm).performClick()
        AccountHost.waitUntil { AccountHost.route() == "mainPage" }

        assertEquals("mainPage", AccountHost.route())
        assertTrue(IMSAccount.isLoggedIn())
        assertEquals("13700137002", IMSAccount.userInfo?.userTel)
        // The body sent to registerSetPass lists both agreed types, service then privacy.
        assertEquals(listOf("service", "privacy"), JSON.parseObject(registerBody).getJSONArray("protocolTypes"))
    }

    @Test
    fun aRefusedValidationEndsTheLoadingAndStaysOnThePage() {
        val activity = AccountHost.start("registerPage")
        val page = AccountHost.page<RegisterFragment>(activity)
        // Set before standIn is added, so the first validateUser request is already refused.
        refuseValidation = true
        InterceptorManager.addInterceptor(standIn)
        page.parentFragmentManager.setFragmentResult(
            "key_flutterBackData",
            bundleOf("requestKey" to "country_code", "selectContent" to """{"countryId":"1","areaCode":"86","areaName":"China","isInitial":false}""")
        )
        AccountHost.idle()
        fun field(id: Int) = page.requireView().findViewById<LoginEditTextView>(id)!!
        // The codes are typed without being requested; validateUser is answered by standIn.
        field(R.id.etRegisterPhone).setText("13700137003")
        field(R.id.etPhoneVerifyCode).setText("1234")
        field(R.id.etRegisterEmail).setText("new3@mail.example")
        field(R.id.etEmailVerifyCode).setText("1234")
        page.requireView().findViewById<View>(R.id.btnRegister)!!.performClick()
        // Waits for both the refusal and the latest dialog, the loading one, no longer showing.
        AccountHost.waitUntil { validationRefused && ShadowDialog.getLatestDialog()?.isShowing == false }

        assertTrue(validationRefused)
        assertFalse(ShadowDialog.getLatestDialog()!!.isShowing)
        // No navigation happened: the route is still registerPage.
        assertEquals("registerPage", AccountHost.route())
    }
}
