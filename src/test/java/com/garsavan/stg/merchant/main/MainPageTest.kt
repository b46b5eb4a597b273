/*
 * Tests MainFragment and the H5 container against a running BackendServer, signing in a new
 * merchant through the real network layer before each test. setUp starts the backend and the
 * network, Flutter and router start-ups, sets ShellHostActivity's pages, then logs in and stores
 * the user. Blocking calls run on a worker thread through onWorker, while the test thread keeps
 * the main looper turning with waitUntil, so work the app posts back to the main thread can
 * finish.
 */
package com.garsavan.stg.merchant.main

import com.garsavan.stg.merchant.startup.startNetworkLayer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavGraph
import backend.BackendServer
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.LoginFragment
import com.garsavan.account.repo.request.login.UserLoginRequest
import com.garsavan.basic.nav.ImsNav
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.flutter.FlutterNavFragment
import com.garsavan.network.await
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.startup.FlutterStartUp
import com.garsavan.stg.merchant.startup.RouterStartUp
import com.idlefish.flutterboost.FlutterBoost
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    private lateinit var backend: BackendServer
    private lateinit var user: UserInfo

    @Before
    fun setUp() {
        backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        startNetworkLayer(app)
        FlutterStartUp().init(app)
        RouterStartUp().initRouter(app)
        ShellHostActivity.pages = listOf(MainFragment::class, LoginFragment::class, FlutterNavFragment::class)
        // next lives in the companion, so it keeps counting across the tests of a run: the first
        // login uses 61238801, the next 61238802.
        user = login("6123880${next++}")
        IMSAccount.saveUserInfo(user)
    }

    private companion object {
        /** A new merchant per test: the stand-in allows one SMS code a minute per number. */
        var next = 1
    }

    /**
     * Runs block inside runBlocking on a new thread and keeps any failure in a Result; getOrThrow
     * rethrows it on the test thread. Meanwhile the main looper keeps running, so a suspend call
     * that resumes on the main thread does not stall.
     */
    private fun <T> onWorker(block: suspend () -> T): T? {
        val result = AtomicReference<Result<T>>()
        thread { result.set(runCatching { runBlocking { block() } }) }
        waitUntil { result.get() != null }
        return result.get().getOrThrow()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds, running the main looper's pending work and sleeping 5 ms
        // each round. On timeout it returns without failing and leaves the caller's assertions to
        // fail.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Signs in as the app does. It asks the backend for an SMS code, reads smsToken from the
     * reply's data object, takes the code the backend last issued for that number, and sends
     * UserLoginRequest through Dolores on a worker thread.
     */
    private fun login(mobile: String): UserInfo {
        val body = """{"mobile":"$mobile","nationPrefix":"852"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(Request.Builder().url("https://rest-mht.show-site.example/api/sendSmsCode").post(body).build()).execute()
        val token = JSON.parseObject(answer.body!!.string()).getJSONObject("data").getString("smsToken")
        val request = UserLoginRequest().apply {
            this.mobile = mobile
            nationPrefix = "852"
            smsToken = token
            smsCode = backend.lastSmsCode("852", mobile)
        }
        return onWorker { Dolores.newSignInstance(request).await() } as UserInfo
    }

    /**
     * Starts ShellHostActivity at the mainPage route and picks the MainFragment out of the
     * NavHostFragment's child fragments; single() fails unless exactly one is there.
     */
    private fun openMainPage(): MainFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShellHostActivity::class.java).putExtra("start", "mainPage")
        val activity = Robolectric.buildActivity(ShellHostActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<MainFragment>().single()
    }

    @Test
    fun tabsJumpAndBackReturnsToTheTicketTab() {
        // The page reads this deposit state from the backend; the next test shows that status 2
        // with texts brings up the tip bar and the dialog.
        backend.setDepositStatus(user.appUid, 0, "", "")
        val page = openMainPage()
        val binding = page.binding
        assertEquals(4, binding.vpFragment.adapter!!.itemCount)
        assertEquals(4, binding.btnNav.menu.size())

        page.jumpToTab(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.vpFragment.currentItem)
        assertEquals(R.id.navigation_show, binding.btnNav.selectedItemId)
        assertTrue(FlutterBoost.instance().plugin.sentToFlutter.any { it.key == "tabBar_did_click" })

        // Back on a tab other than the first returns to the ticket tab instead of leaving the
        // page.
        page.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, binding.vpFragment.currentItem)
        assertEquals(R.id.navigation_ticket, binding.btnNav.selectedItemId)
    }

    @Test
    fun saleLimitShowsTipsAndDialogWhoseConfirmOpensRecharge() {
        backend.setDepositStatus(user.appUid, 2, "Deposit low", "Sales are limited")
        val binding = openMainPage().binding
        // The status arrives through a request, so the test waits for the tip bar instead of
        // reading it straight away.
        waitUntil { binding.clTips.visibility == View.VISIBLE }
        assertEquals("Deposit low", binding.tvTipsContent.text.toString())

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Sales are limited", dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("flutterNavPage", ImsNav.navController!!.currentDestination!!.route)
    }

    @Test
    fun fromTheLauncherBackPopsPagesAndAnH5PageTitlesItselfAndOpensNativeLinks() {
        backend.setDepositStatus(user.appUid, 0, "", "")
        // commit() writes synchronously, so the splash already sees consent as given and goes on
        // without its dialogs.
        RuntimeEnvironment.getApplication().getSharedPreferences("Privacy_Preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("has_agreed_privacy", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val route = { ImsNav.navController!!.currentDestination?.route }
        // the splash keeps itself on screen a moment: the clock moves on while waiting
        val end = System.currentTimeMillis() + 20_000
        while (route() != "mainPage" && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on by 50 ms each round, so tasks the splash posted
            // with a delay come due; idle() alone runs only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // the splash is not left under the main page
        assertEquals(listOf("mainPage"),
            ImsNav.navController!!.currentBackStack.value.filter { it.destination !is NavGraph }.map { it.destination.route })

        NavigatorProxy.newHandler(activity).withSubAction("https://web.app.example/#/a").navigate(null)
        shadowOf(Looper.getMainLooper()).idle()
        val page = ImsNav.fragmentManager!!.fragments.filterIsInstance<ImsH5ContainerFragment>().single()
        val webView = page.webView!!
        // Calls the bridge as page script would, with callback id 7; the reply goes back by
        // evaluating script that contains onSuccess.
        webView.jsBridge.call("TMBridge", "setTitle", """{"title":"Orders"}""", "7")
        assertEquals("Orders", page.titleBar.getTitle().toString())
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onSuccess"))

        // the page drives its title bar: back button, option menu (a tap answers the call that set it), transparency
        val bar = { action: String, params: String -> webView.jsBridge.call("TMNavigationBar", action, params, action) }
        val titleBar = page.titleBar
        bar("hideWebTitleBackBtn", "{}")
        bar("hideWebOptionMenu", "{}")
        assertEquals(listOf(View.GONE, View.GONE), listOf(titleBar.leftButton.visibility, titleBar.rightButton.visibility))
        bar("showWebTitleBackBtn", "{}")
        assertEquals(View.VISIBLE, titleBar.leftButton.visibility)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onSuccess(\"showWebTitleBackBtn\""))
        bar("setWebOptionMenu", """{"title":"Share"}""")
        assertEquals(listOf(View.VISIBLE, "Share"), listOf(titleBar.rightButton.visibility, titleBar.getRightButtonText().toString()))
        titleBar.rightButton.performClick()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onSuccess(\"setWebOptionMenu\",{\"title\":\"Share\"}"))
        bar("setTransparentTitle", """{"transparentTitle":"true"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = page.toolbar
        val barAlpha = { Color.alpha((toolbar.background as ColorDrawable).color) }
        // the page is seen under the see-through bar, which turns opaque as the page scrolls by its height
        assertEquals(toolbar.top, (webView.parent.parent as View).top)
        assertEquals(listOf(0, Color.TRANSPARENT), listOf(barAlpha(), (titleBar.background as ColorDrawable).color))
        webView.scrollTo(0, toolbar.height / 2)
        // The alpha follows scroll over toolbar height: half the height gives 127 (255 × 0.5 =
        // 127.5, rounded down), and the full height gives 255.
        assertEquals(127, barAlpha())
        webView.scrollTo(0, toolbar.height)
        assertEquals(255, barAlpha())
        // Returning true means the WebView does not load the link itself; the app handles it by
        // navigating to the privacyH5 page.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "hkt://native/privacyH5"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("privacyH5", route())

        val back = { activity.onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        back()
        assertEquals("H5ContainerFragment", route())
        back()
        assertEquals("mainPage", route())
        assertFalse(activity.isFinishing)
        // On mainPage, the only page left, back finishes the activity instead of popping further.
        back()
        assertTrue(activity.isFinishing)
    }
}
