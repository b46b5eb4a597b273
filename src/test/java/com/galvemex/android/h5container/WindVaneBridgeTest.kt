/*
 * Drives H5 pages' calls into the app's bridge plugins through the WindVane bridge under
 * Robolectric, after the network and H5 container start-ups have run. Each test calls
 * webView.jsBridge with a plugin object, a method, JSON params and callback id "7". It then reads
 * the page's answer back from the last script the shadow WebView evaluated. Plugins that answer at
 * once go through call. Those that answer from another thread go through callAndWait or
 * checkUpdate, which run the main looper until a new script appears. The dialog and login flows
 * read the answer later through answer.
 */
package com.galvemex.android.h5container

import com.garsavan.stg.merchant.startup.startNetworkLayer
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.taobao.windvane.config.WVServerConfig
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import com.galvemex.android.h5container.webview.GalveMexWebView
import com.galvemex.android.h5container.widget.InputDialog
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.LoginStateNotifier
import com.garsavan.common.account.UserInfo
import com.garsavan.common.h5windvane.H5HostActivity
import com.garsavan.stg.merchant.startup.H5ContainerStartUp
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
import org.robolectric.shadows.ShadowToast

/** Pages calling the app's bridge plugins through the WindVane bridge, after the start-ups. */
@RunWith(RobolectricTestRunner::class)
class WindVaneBridgeTest {
    /**
     * Set afresh by setUp before every test, so no test sees another test's page or activity.
     */
    private lateinit var activity: H5HostActivity
    private lateinit var webView: GalveMexWebView

    @Before
    fun setUp() {
        // The backend is started before the network layer so the start-ups have a server to reach.
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        startNetworkLayer(app)
        // The container start-up runs before the web view is built, so the new view picks up the
        // user-agent extra that startUpConfiguresTheContainer checks against its settings.
        H5ContainerStartUp().init(app)
        activity = Robolectric.buildActivity(H5HostActivity::class.java).setup().get()
        // Built on the host activity, so plugins that show dialogs, toasts or permission requests
        // have an activity to use.
        webView = GalveMexWebView(activity)
        webView.loadUrl("https://web.app.example/#/page")
    }

    /** Calls obj.method as the page's script does; the page's answer as (kind, JSON), or null. */
    private fun call(obj: String, method: String, params: String): Pair<String, JSONObject>? {
        // Kept so an unchanged last script can be told apart from a fresh answer.
        val before = shadowOf(webView).lastEvaluatedJavascript
        webView.jsBridge.call(obj, method, params, "7")
        val js = shadowOf(webView).lastEvaluatedJavascript
        // No new script means the plugin has not answered, as with a successful showToast, and the
        // caller gets null.
        if (js == before || js == null) return null
        return answer()
    }

    /** The page's last answer as (kind, JSON), or null. */
    private fun answer(): Pair<String, JSONObject>? {
        val js = shadowOf(webView).lastEvaluatedJavascript ?: return null
        // Matches a callback such as WindVane.onSuccess("7",{"ret":"x"}); and yields ("onSuccess",
        // {"ret":"x"}). Only answers to callback id "7" match, and the JSON must run up to the
        // closing ");" at the end.
        val m = Regex("""WindVane\.(\w+)\("7",(.*)\);$""").find(js) ?: return null
        return m.groupValues[1] to JSON.parseObject(m.groupValues[2])
    }

    /** Calls a plugin that answers from another thread, and waits for the answer. */
    private fun callAndWait(obj: String, method: String, params: String): Pair<String, JSONObject> {
        val before = shadowOf(webView).lastEvaluatedJavascript
        webView.jsBridge.call(obj, method, params, "7")
        // Waits at most ten seconds. Each turn runs whatever the plugin's thread posted to the
        // main looper, then sleeps 2 ms.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastEvaluatedJavascript === before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // Throws if no answer matched within the deadline, so a silent plugin fails the test here.
        return answer()!!
    }

    @Test
    fun startUpConfiguresTheContainer() {
        // The extra begins with a space so it can be appended to the default user agent as a
        // separate token.
        assertTrue(GalveMexGlobalConfig.uaExtra!!.startsWith(" stgm/"))
        assertFalse(GalveMexGlobalConfig.ucCore)
        assertTrue(Regex(WVServerConfig.DOMAIN_PATTERN).matches("https://m.taobao.com/x"))
        assertTrue(webView.settings.userAgentString.endsWith(GalveMexGlobalConfig.uaExtra!!))
    }

    @Test
    fun appPluginsAnswerThroughTheirTMBridgeAliases() {
        // A SUCCESS toast answers nothing, so call returns null and only the shown toast counts.
        assertEquals(null, call("TMBridge", "showToast", """{"msg":"Saved","type":"SUCCESS"}"""))
        assertTrue(ShadowToast.shownToastCount() > 0)
        // an unknown type is not handled: the page hears there is no handler
        val failed = call("TMBridge", "showToast", """{"msg":"x","type":"INFO"}""")!!
        assertEquals("onFailure" to "HY_NO_HANDLER", failed.first to failed.second.getString("ret"))
        assertEquals("onSuccess", call("TMBridge", "setTitle", """{"title":"T"}""")!!.first)

        // goLogin keeps the page's callback; the login result comes back through it
        IMSAccount.saveUserInfo(UserInfo.createEmpty().apply { mixId = "m"; nick = "n"; avatar = "a" })
        // The page's callback is kept by the plugin rather than answered here. Logging in stays
        // undone until the login notifier fires.
        call("TMBridge", "goLogin", "{}")
        assertFalse(IMSAccount.isLoggedIn())
        LoginStateNotifier().onLoginSuccess()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("""{"loginResult":"onLoginSuccess"}"""))

        IMSAccount.saveUserInfo(UserInfo.createEmpty().apply { mixId = "m"; nick = "n"; avatar = "a" })
        call("TMBridge", "onDeleteAccount", "{}")
        // Deleting the account leaves IMSAccount.initialized set and the user logged out, as the
        // next lines rely on.
        assertTrue(IMSAccount.initialized)
        // no main activity here consumes the flag: cleared, so that it sends no later test's page to mainPage
        IMSAccount.initialized = false
        assertFalse(IMSAccount.isLoggedIn())
    }

    @Test
    fun containerPluginsAnswerUserCalendarAndBrowserCalls() {
        IMSAccount.refreshAccountInfo()
        // With no saved user, isLogin answers onSuccess with isLogin false instead of failing.
        val login = call("TmUserInfo", "isLogin", "{}")!!
        assertEquals("onSuccess", login.first)
        assertFalse(login.second.getBooleanValue("isLogin"))
        // after a login: Cornerstone's start-up reads the login state from IMSAccount
        IMSAccount.saveUserInfo(UserInfo.createEmpty().apply { mixId = "m1"; nick = "n"; avatar = "a" })
        assertTrue(call("TmUserInfo", "isLogin", "{}")!!.second.getBooleanValue("isLogin"))
        assertEquals("m1", call("TmUserInfo", "getUserInfo", "{}")!!.second.getString("mixId"))
        IMSAccount.refreshAccountInfo()

        // no such reminder in the device calendar
        val check = call("TMCalendar", "checkCalendarPlanIsExist", """{"title":"Show","startDate":"2030-01-01 20:00:00","endDate":"2030-01-01 22:00:00"}""")!!
        assertEquals("10021", check.second.getString("returnCode"))
        // Params that are not JSON get their own returnCode, apart from the not-found code above.
        assertEquals("10001", call("TMCalendar", "addCalendarPlan", "not json")!!.second.getString("returnCode"))

        assertEquals("onSuccess", call("Base", "openBrowser", """{"url":"https://www.example.com/"}""")!!.first)
        // A valid https URL starts an ACTION_VIEW activity, while an ftp URL is answered with
        // onFailure and starts nothing.
        val opened: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("onFailure", call("Base", "openBrowser", """{"url":"ftp://x"}""")!!.first)
        // An unknown method on a known object is answered with onFailure rather than left silent.
        assertEquals("onFailure", call("TMAction", "nothing", "{}")!!.first)
        // a page without a title bar of its own
        assertEquals("onFailure", call("TMNavigationBar", "hideWebTitle", "{}")!!.first)
    }

    @Test
    fun calendarReminderWaitsForThePermissionAnswer() {
        webView.jsBridge.call("TMCalendar", "addCalendarPlan",
            """{"title":"Show","startDate":"2030-01-01 20:00:00","endDate":"2030-01-01 22:00:00"}""", "7")
        val asked = shadowOf(activity).lastRequestedPermission
        // Both calendar permissions are asked for in one request.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), asked.requestedPermissions.toList())
        // a second request waits in the queue until the first is answered
        webView.jsBridge.call("TMCalendar", "cancelCalendarPlan",
            """{"title":"Show","startDate":"2030-01-01 20:00:00","endDate":"2030-01-01 22:00:00"}""", "8")
        // The same request object shows that the second call started no request of its own.
        assertTrue(asked === shadowOf(activity).lastRequestedPermission)

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // Idling lets the queued second call run and ask again after the first is denied.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).lastRequestedPermission
        assertTrue(next !== asked)
        activity.onRequestPermissionsResult(next.requestCode, next.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // Once both requests are denied, the page is answered with returnCode 10002.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"returnCode\":\"10002\""))
    }

    /** The answer to the page's update check, once it comes. */
    private fun checkUpdate(): Pair<String, JSONObject>? {
        val before = shadowOf(webView).lastEvaluatedJavascript
        webView.jsBridge.call("TmAppUpdate", "isLatestVersion", "{}", "7")
        val end = System.currentTimeMillis() + 20_000
        // Waits up to twenty seconds because the check goes to the backend. This loop compares the
        // script text, and a timeout gives null after the match.
        while (shadowOf(webView).lastEvaluatedJavascript == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val m = Regex("""WindVane\.(\w+)\("7",(.*)\);$""").find(shadowOf(webView).lastEvaluatedJavascript) ?: return null
        return m.groupValues[1] to JSON.parseObject(m.groupValues[2])
    }

    @Test
    fun appUpdateCheckAsksTheBackendWithTheAppVersion() {
        // isNewVersion tells whether the app is the newest: false while a newer release is out
        BackendServer.start().publishRelease("damai_android", "99.0.0", "https://dl.example/app.apk", "new")
        // Release 99.0.0 is newer than the app, so isNewVersion is false. Once 0.9.0 is published,
        // isNewVersion is true.
        assertEquals("onSuccess" to false, checkUpdate()!!.let { it.first to it.second.getBooleanValue("isNewVersion") })
        BackendServer.start().publishRelease("damai_android", "0.9.0", "https://dl.example/old.apk", "old")
        assertEquals("onSuccess" to true, checkUpdate()!!.let { it.first to it.second.getBooleanValue("isNewVersion") })
    }

    @Test
    fun promptShowsTheInputDialogAndAnswersTheTypedTextOrTheCancel() {
        // The plugin answers only when the dialog is closed, so the call itself returns null.
        assertEquals(null, call("TMPrompt", "prompt", """{"title":"Name","placeholder":"Your name"}"""))
        var dialog = ShadowDialog.getLatestDialog() as InputDialog
        assertEquals("Name", dialog.title.text.toString())
        assertEquals("Your name", dialog.inputContent.hint.toString())
        dialog.inputContent.setText("Ann")
        // Confirming answers onSuccess with the typed text and ok true.
        dialog.ensureBtn.performClick()
        assertEquals("onSuccess", answer()!!.first)
        assertEquals("Ann", answer()!!.second.getString("text"))
        assertTrue(answer()!!.second.getBooleanValue("ok"))

        call("TMPrompt", "prompt", """{"title":"Name"}""")
        dialog = ShadowDialog.getLatestDialog() as InputDialog
        // Cancel closes the dialog and answers with ok false and no text key.
        dialog.cancelBtn.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(answer()!!.second.getBooleanValue("ok"))
        assertFalse(answer()!!.second.containsKey("text"))
    }

    @Test
    fun storageStoresReadsBackAndRemovesAValue() {
        // The storage plugin answers off the main thread, so every call waits for its answer.
        assertEquals("onSuccess", callAndWait("TMStorage", "setItem", """{"key":"city","value":"Lima"}""").first)
        assertEquals("Lima", callAndWait("TMStorage", "getItem", """{"key":"city"}""").second.getString("value"))
        callAndWait("TMStorage", "removeItem", """{"key":"city"}""")
        val gone = callAndWait("TMStorage", "getItem", """{"key":"city"}""")
        // Reading a removed key still succeeds, with a null value.
        assertEquals("onSuccess" to null, gone.first to gone.second.getString("value"))
        // A setItem without a key is refused with HY_PARAM_ERR.
        assertEquals("HY_PARAM_ERR", callAndWait("TMStorage", "setItem", """{"value":"x"}""").second.getString("ret"))
    }
}
