/*
 * Drives the debug tool's capture, mock-answer and mock-platform features end to end under
 * Robolectric, with BackendServer answering both the API host and the mock platform. Each test
 * first writes the stored switches into the "mock_popcorn" preferences and then calls Popcorn.init
 * through start. Requests then go out through ANet's DegradableNetwork or through Mtop, where the
 * tool's interceptors either answer from a local case, a mock file or a stored exception, or let
 * the server answer. The UI steps build each activity from the intent its predecessor started and
 * poll with waitFor, because the lists and uploads fill in on background threads.
 */
package com.cydevex.popcorn

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import anetwork.channel.degrade.DegradableNetwork
import anetwork.channel.entity.RequestImpl
import backend.BackendServer
import com.cydevex.popcorn.activity.MTopInfoDetailActivity
import com.cydevex.popcorn.activity.IconFontActivity
import com.cydevex.popcorn.activity.ShowInfoActivityV2
import com.dandan.jsonhandleview.library.JsonView
import com.dandan.jsonhandleview.library.JsonViewLayout
import com.cydevex.popcorn.net.IconFontJsonRequest
import com.cydevex.popcorn.net.IconFontJsonResponse
import com.cydevex.popcorn.net.base.PopcornRequestListener
import com.cydevex.popcorn.activity.MTopInfoListActivity
import android.os.Environment
import com.cydevex.popcorn.activity.MockCaseListActivity
import com.cydevex.popcorn.activity.MockCaseSearchActivity
import com.cydevex.popcorn.activity.MockFamilyListActivity
import com.cydevex.popcorn.activity.OpenMockCaseListActivity
import com.cydevex.popcorn.activity.PopcornTransActivity
import androidx.appcompat.widget.SwitchCompat
import android.app.Activity
import com.alibaba.fastjson.JSON
import java.net.URLEncoder
import okhttp3.FormBody
import com.cydevex.popcorn.mtop.MockDBManager
import com.cydevex.popcorn.mtop.bean.MockCaseInfo
import com.garsavan.common.debug.DebugPopcornRequest
import java.io.File
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.intf.Mtop
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** Capture, mock answers and the mock platform, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PopcornMockTest {
    private lateinit var app: Application
    /**
     * The host ends in the domain given to hostMatcher, so calls made by send are seen by the
     * tool.
     */
    private val host = "https://rest-mht.show-site.example/"

    @Before
    fun setUp() {
        // The server is started before each test so that every request made below has something to
        // answer it.
        BackendServer.start()
        app = RuntimeEnvironment.getApplication()
    }

    private fun start(vararg stored: Pair<String, Any>) {
        // Values must be stored before Popcorn.init because init reads these switches. commit
        // rather than apply writes them synchronously, and any value that is not a Boolean has to
        // be a String or the cast fails.
        val prefs = app.getSharedPreferences("mock_popcorn", Context.MODE_PRIVATE).edit()
        stored.forEach { (k, v) -> if (v is Boolean) prefs.putBoolean(k, v) else prefs.putString(k, v as String) }
        prefs.commit()
        Popcorn.init(app, PopcornConfig().apply {
            appName = "Merchant"
            businessId = "1"
            hostMatcher.add(".show-site.example")
            setOnPopcornRequest(DebugPopcornRequest())
        })
        // Runs the main-looper tasks that init posted, so the tool is fully set up when start
        // returns.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        // The condition is polled for up to 15 seconds, and each round idles the main looper so
        // that callbacks posted from background threads are delivered. The final assert turns a
        // timeout into a failure.
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(10)
        }
        assertTrue(what())
    }

    /**
     * Sends a GET for host plus path through ANet and returns the body as text, whether it came
     * from a mock or from the server.
     */
    private fun send(path: String) = String(DegradableNetwork(app, 0).syncSend(RequestImpl(host + path)).bytedata)

    /**
     * A fixed 1080 by 1920 layout makes the RecyclerView create its visible rows; without it
     * childCount stays 0 and getChildAt finds nothing.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun capturedRequestIsListedAndUploadedToTheMockPlatform() {
        // Storing the capture switch as on makes init install the interceptor that records the
        // Mtop call below.
        start("p_mtop_request_interceptor" to true)
        val update = MtopRequest().apply { apiName = "mtop.client.mudp.update"; version = "1.0"; data = "{\"identifier\":\"merchant\"}" }
        Mtop.instance(app).setMtopDomain("rest-mht.show-site.example").build(update, "ttid").syncRequest()
        val list = Robolectric.buildActivity(MTopInfoListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.popcorn_info_recyclerview)!!
        // The list is filled asynchronously, and exactly one row is expected for the single
        // captured call.
        waitFor { rows.adapter!!.itemCount == 1 }
        rows.laidOut().getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(MTopInfoDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The response body opens as a JSON tree, collapsed below its root until expanded.
        val fields = detail.findViewById<RecyclerView>(R.id.popcorn_info_recyclerview)!!
        fields.clickText(R.id.popcorn_mtop_info_detail_label, "Response Body")
        val tree = Robolectric.buildActivity(ShowInfoActivityV2::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val root = tree.findViewById<JsonViewLayout>(R.id.json_view)!!.contentView
        // Takes the first top-level field that has children of its own. That is the nested object,
        // which should start collapsed while the root is open.
        val nested = (0 until root.childrenLayout.childCount).map { root.childrenLayout.getChildAt(it) as JsonView }
            .first { it.childrenLayout.childCount > 0 }
        assertTrue(!root.isCollapsed && nested.isCollapsed)
        tree.findViewById<View>(R.id.json_expand_btn)!!.performClick()
        assertTrue(!nested.isCollapsed)
        // The title bar's right button on the detail page opens the upload dialog, and the typed
        // text becomes the case name.
        detail.findViewById<TextView>(R.id.titleRight)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.popcorn_upload_dialog_input)!!.setText("update check")
        dialog.findViewById<View>(R.id.popcorn_upload_dialog_confirm_btn)!!.performClick()
        // The text is the success toast of the upload, which arrives after a background call.
        waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" }
        // Reads case 1 back from the mock platform to check that the upload stored the typed name
        // together with the API name.
        val stored = OkHttpClient().newCall(Request.Builder().url("https://mock-online.example/mock/getMockByCases?caseId=1").build())
            .execute().body!!.string()
        assertTrue(stored, stored.contains("\"mockName\":\"update check\"") && stored.contains("mtop.client.mudp.update"))
    }

    @Test
    fun openedCaseOrMockFileAnswersInsteadOfTheServer() {
        start()
        // Case 77 for mtop.show.list is stored locally with its toggle on, so the call is answered
        // with the case body instead of reaching the server.
        MockDBManager.insertMockCaseInfoData(MockCaseInfo(null, 1, 77, "dev", "list", "mtop.show.list", "", "{\"from\":\"case\"}", 1, 0))
        assertEquals("{\"from\":\"case\"}", send("mtop.show.list"))
        // A file named after the API in the mtopmock folder then answers the same call in place of
        // the case. The body is trimmed before comparing.
        File(app.getExternalFilesDir("mtopmock"), "mtop.show.list.json").writeText("{\"from\":\"file\"}")
        assertEquals("{\"from\":\"file\"}", send("mtop.show.list").trim())
        // A closed case leaves the call to the server.
        MockDBManager.updateMockCaseToggle(77, 0)
        File(app.getExternalFilesDir("mtopmock"), "mtop.show.list.json").delete()
        // With the case closed and the file gone, the server answers, and it knows no such API.
        assertTrue(send("mtop.show.list").contains("no such api"))
    }

    @Test
    fun caseThatChecksParamsAnswersOnlyTheMatchingCall() {
        start()
        // Case 78 lists showId 7 as the parameter to check. The call below also sends count, so
        // only the listed key decides the match.
        MockDBManager.insertMockCaseInfoData(MockCaseInfo(null, 1, 78, "dev", "seat", "gw/mtop.show.seat/1.0/",
            "{\"showId\":\"7\"}", "{\"ret\":[\"SUCCESS::mocked\"],\"data\":{}}", 1, 1))
        val seat = { id: String ->
            val request = MtopRequest().apply { apiName = "mtop.show.seat"; version = "1.0"; data = "{\"showId\":\"$id\",\"count\":2}" }
            Mtop.instance(app).setMtopDomain("rest-mht.show-site.example").build(request, "ttid").syncRequest().retMsg
        }
        // retMsg is the text after "::" in the case's ret entry, so "mocked" proves the case
        // answered.
        assertEquals("mocked", seat("7"))
        // showId 8 does not match, so the call goes on to the server.
        assertTrue(seat("8") != "mocked")
    }

    @Test
    fun storedMockExceptionAnswersEveryMatchedCall() {
        ShadowSettings.setCanDrawOverlays(true)
        // With the mock exception switch on and type "logout" stored, the switch page applies it
        // to matched calls.
        start("openMockException" to true, "p_mock_exception_type" to "logout")
        Robolectric.buildActivity(PopcornSwitchActivity::class.java).setup()
        // The stored exception answers with a fixed session-expired failure, filling in the
        // requested API name.
        assertEquals("{\"api\":\"mtop.order.detail\",\"data\":{},\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::登录超时，请重新登录\"],\"v\":\"暂无\"}",
            send("mtop.order.detail"))
    }

    /** Stores a case on the mock platform under the seeded business 1; returns its id. */
    private fun saveCase(api: String, name: String, response: String): String {
        // taskId 1 is the business the platform is seeded with, and appName must match the name
        // given to init so that the catalogue lists the case under Merchant.
        val form = FormBody.Builder().add("taskId", "1").add("apiName", api).add("mockName", name)
            .add("responseContent", response).add("appName", "Merchant").build()
        val answer = OkHttpClient().newCall(Request.Builder().url("https://mock-online.example/mock/saveCases").post(form).build()).execute()
        // The "data" field of the platform's JSON answer is returned as text. The link test uses
        // it as openMockCaseId.
        return JSON.parseObject(answer.body!!.string()).getString("data")
    }

    private fun RecyclerView.clickText(id: Int, text: String) {
        laidOut()
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id)!!.text == text }.performClick()
        idle()
    }

    @Test
    fun catalogueLeadsToABusinessWhoseCaseToggleOpensTheMock() {
        start()
        saveCase("mtop.show.detail", "detail", "{\"show\":\"1, 2\"}")
        val family = Robolectric.buildActivity(MockFamilyListActivity::class.java).setup().get()
        val tree = family.findViewById<RecyclerView>(R.id.popcorn_mock_business_list_view)!!
        // The catalogue loads from the platform in the background. Each click below expands one
        // level, app, module, then business, and the last one starts the case list.
        waitFor { tree.adapter!!.itemCount > 0 }
        tree.clickText(R.id.popcorn_mock_item_name, "Merchant")
        tree.clickText(R.id.popcorn_mock_item_name, "Home")
        tree.clickText(R.id.popcorn_mock_item_name, "Demo home")
        val cases = Robolectric.buildActivity(MockCaseListActivity::class.java, shadowOf(family).nextStartedActivity).setup().get()
        val rows = cases.findViewById<RecyclerView>(R.id.popcorn_mock_case_list_view)!!
        // Waiting until the local rows for business 1 match the list makes sure the platform's
        // cases are stored locally before a toggle writes to them.
        waitFor { rows.adapter!!.itemCount > 0 && MockDBManager.getMockCaseInfoListByBusinessId(1).size == rows.adapter!!.itemCount }
        rows.laidOut()
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.popcorn_mock_case_name)!!.text.contains("detail") }
        // Switching the row on opens its case, so the next call is answered with the saved body.
        row.findViewById<SwitchCompat>(R.id.popcorn_mock_case_toggle)!!.isChecked = true
        assertEquals("{\"show\":\"1, 2\"}", send("mtop.show.detail"))
        // An edit keeps the spaces inside quoted values.
        row.findViewById<View>(R.id.popcorn_mock_case_edit)!!.performClick()
        val edit = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.popcorn_edit_case_content)!!
        // Only the digit changes; the assert after saving checks that the space after the comma
        // inside the quoted value survives the edit.
        edit.setText(edit.text.toString().replace("2", "3"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popcorn_edit_case_confirm)!!.performClick()
        // The edit is saved asynchronously, so the call itself is polled until its answer changes.
        waitFor { send("mtop.show.detail") != "{\"show\":\"1, 2\"}" }
        assertEquals("{\"show\":\"1, 3\"}", send("mtop.show.detail"))
    }

    @Test
    fun caseSearchListsThePlatformCases() {
        start()
        saveCase("mtop.show.search", "searched", "{}")
        val search = Robolectric.buildActivity(MockCaseSearchActivity::class.java,
            android.content.Intent(app, MockCaseSearchActivity::class.java).putExtra("caseId", 1)).setup().get()
        val rows = search.findViewById<RecyclerView>(R.id.popcorn_mock_case_list_view)!!
        waitFor { rows.adapter!!.itemCount > 0 }
        rows.laidOut()
        assertTrue((0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.popcorn_mock_case_name)!!.text.contains("searched") })
    }

    @Test
    fun mockLinkOpensItsCasesThenFollowsTheTargetUrl() {
        start()
        val id = saveCase("mtop.show.seats", "seats", "{\"seats\":2}")
        var followed: String? = null
        Popcorn.setOnPopcornCallback(object : Popcorn.OnPopcornCallback {
            override fun onToUrl(context: Context, toUrl: String) { followed = toUrl }
            override fun onEnvChange(envMode: com.cydevex.popcorn.net.EnvModeEnum) {}
        })
        // The link names the case to open and the URL to follow afterwards.
        val link = "hkt://debug/popcorn?openMockCaseId=$id&toUrl=exampleapp://native/mainPage"
        // The link comes in as the config broadcast, as a scan or a push hands it over.
        Popcorn.sendPopcornConfigMsg(URLEncoder.encode(link, "UTF-8"))
        idle()
        // The message starts PopcornTransActivity, which starts OpenMockCaseListActivity for a
        // result.
        val trans = Robolectric.buildActivity(PopcornTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val forResult = shadowOf(trans).nextStartedActivityForResult
        val opened = Robolectric.buildActivity(OpenMockCaseListActivity::class.java, forResult.intent).setup().get()
        // The opened list finishes itself with RESULT_OK once the case from the link is open.
        waitFor { opened.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(opened).resultCode)
        // Handing that result back to the trans page makes it call onToUrl with the link's toUrl.
        shadowOf(trans).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertEquals("exampleapp://native/mainPage", followed)
        assertEquals("{\"seats\":2}", send("mtop.show.seats"))
        // Share shows the link to the opened cases as a QR code.
        val list = Robolectric.buildActivity(OpenMockCaseListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.share_button)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun iconFontProjectIsFetchedAndExportedAsStrings() {
        start()
        // The export writes to external storage, so the permission is granted first.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = Robolectric.buildActivity(IconFontActivity::class.java).setup().get()
        // the user's projects are listed
        waitFor { page.findViewById<RecyclerView>(R.id.rl_platform)!!.adapter?.itemCount == 1 }
        page.findViewById<EditText>(R.id.edit_pid)!!.setText("3001")
        page.findViewById<View>(R.id.tv_get)!!.performClick()
        // tv_count shows how many icons project 3001 holds; "2" means the fetch finished.
        waitFor { page.findViewById<TextView>(R.id.tv_count)!!.text.toString() == "2" }
        page.findViewById<View>(R.id.tv_export)!!.performClick()
        val strings = File(Environment.getExternalStorageDirectory(), "iconfont.string.xml")
        // The file is complete only once its closing resources tag is written, so the wait checks
        // for it.
        waitFor { strings.exists() && strings.readText().endsWith("</resources>") }
        assertTrue(strings.readText(), strings.readText().contains("back") && strings.readText().contains("share"))
    }

    @Test
    fun failedOrEmptyAnswersEndTheWait() {
        start()
        val page = Robolectric.buildActivity(IconFontActivity::class.java).setup().get()
        // Project id 404 makes the fetch fail. The progress dialog must still close, or the page
        // would wait forever.
        page.findViewById<EditText>(R.id.edit_pid)!!.setText("404")
        page.findViewById<View>(R.id.tv_get)!!.performClick()
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        var failure: String? = null
        IconFontJsonRequest().apply { requestUrl = "https://www.iconfont.cn/open/font/404.ttf" }
            .request(object : PopcornRequestListener<IconFontJsonResponse>(IconFontJsonResponse::class.java) {
                override fun onSuccess(t: IconFontJsonResponse) {}
                override fun onFailure(errorCode: Int, errorMsg: String) { failure = "$errorCode $errorMsg" }
            })
        // A failed request reaches onFailure with code 901 and the tool's request-failed message.
        waitFor { failure == "901 请求失败" }
    }
}
