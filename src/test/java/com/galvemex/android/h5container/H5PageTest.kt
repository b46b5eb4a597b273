/*
 * Checks the container's H5 pages, its web client's URL routing and checks, file input and image
 * long press. setUp runs the app's start-ups for utils, cornerstone and the H5 container, then
 * builds a host activity and installs a NavHandler that records URLs and claims only those ending
 * in "/native". Fragments are added with commitNow so that their WebView exists right away, and
 * the WebView's shadow then shows which URL was loaded and which script was run. tearDown clears
 * the handler and the URL list switch so that the next test starts from the defaults.
 */
package com.galvemex.android.h5container

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.webkit.ValueCallback
import android.os.Looper
import android.taobao.windvane.webview.IWVWebView
import androidx.core.os.bundleOf
import com.galvemex.android.h5container.config.ConfigUpdater
import com.galvemex.android.h5container.config.GalveMexUrlChecker
import com.galvemex.android.h5container.ui.GalveMexH5Fragment
import com.galvemex.android.h5container.ui.GalveMexUCH5Fragment
import com.galvemex.android.h5container.webview.GalveMexWebClient
import com.galvemex.android.h5container.webview.GalveMexWebView
import com.garsavan.common.h5windvane.H5HostActivity
import com.garsavan.stg.merchant.startup.CornerstoneStartUp
import com.garsavan.stg.merchant.startup.H5ContainerStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import org.junit.After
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
import org.robolectric.shadows.ShadowWebView

/** The container's own H5 page, its URL checks and routing. */
@RunWith(RobolectricTestRunner::class)
class H5PageTest {
    private lateinit var activity: H5HostActivity
    /**
     * Collects every URL passed to handleUrl, in order.
     */
    private val handled = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        UtilsStartUp().initUtils(app)
        CornerstoneStartUp().initCornerstone(app)
        H5ContainerStartUp().init(app)
        activity = Robolectric.buildActivity(H5HostActivity::class.java).setup().get()
        GalveMexH5Container.urlHandler = object : GalveMexH5Container.NavHandler {
            override fun handleUrl(context: Context, url: String, fromOverrideUrlLoading: Boolean, webView: IWVWebView?) {
                handled += url
            }

            override fun shouldOverrideUrlLoading(context: Context, url: String, webView: IWVWebView) =
                url.endsWith("/native")
        }
    }

    @After
    fun tearDown() {
        GalveMexH5Container.urlHandler = null
        ConfigUpdater.setUrlGlobalSwitch(false)
    }

    @Test
    fun pageShowsTitleProgressAndAnswersBackAndTheOptionMenu() {
        val fragment = GalveMexH5Fragment().apply {
            arguments = bundleOf("url" to "https://web.app.example/#/a", "title" to "Orders", "pullRefresh" to "YES")
        }
        // commitNow creates the fragment's views synchronously, so webView is ready on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.webView!!
        assertEquals("https://web.app.example/#/a", shadowOf(webView).lastLoadedUrl)
        assertEquals("Orders", fragment.titleBar.getTitle().toString())
        // The fragment registers itself as the page's "NavigationBarProvider" JS object.
        assertEquals(fragment, webView.getJsObject("NavigationBarProvider"))

        // the page hooks the back key: back presses become a page event
        fragment.enableHookBackBtn()
        // With the hook enabled, back is consumed and sent to the page as a wvBackClickEvent
        // script.
        assertTrue(fragment.onBackPressed())
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("wvBackClickEvent"))

        var clicked = false
        // The right button runs the callback and also tells the page through an optionMenu script.
        fragment.setWebOptionMenu(com.alibaba.fastjson.JSON.parseObject("""{"title":"Share"}""")) { clicked = true }
        fragment.titleBar.rightButton.performClick()
        assertTrue(clicked)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("optionMenu"))
    }

    @Test
    fun ucPageLoadsOnTheSystemCoreAndFollowsItsLoad() {
        val fragment = GalveMexUCH5Fragment().apply {
            arguments = bundleOf("url" to "https://web.app.example/#/b", "title" to "Shows")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.webView!!
        // The UC fragment's view wraps a system WebView core, so loads and clients are read from
        // the core's shadow.
        val core = shadowOf(webView.coreView)
        assertEquals("https://web.app.example/#/b", core.lastLoadedUrl)
        assertEquals(fragment, webView.getJsObject("KeyboardHookProvider"))

        // Load success is false once a load starts and becomes true when it finishes.
        core.webViewClient.onPageStarted(webView.coreView, core.lastLoadedUrl, null)
        assertFalse(fragment.isLoadSuccess)
        core.webViewClient.onPageFinished(webView.coreView, core.lastLoadedUrl)
        assertTrue(fragment.isLoadSuccess)
        // After the load the bar's title is empty, and setWebTitle replaces it.
        assertEquals("", fragment.titleBar.getTitle().toString())
        fragment.setWebTitle("Seats")
        assertEquals("Seats", fragment.titleBar.getTitle().toString())
    }

    @Test
    fun linksAreCheckedAndRoutedByTheWebClient() {
        val webView = GalveMexWebView(activity)
        val client = GalveMexWebClient(activity, true)
        // An hkt link is passed to the app's handler and kept out of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "hkt://native/orders"))
        assertEquals(listOf("hkt://native/orders"), handled)
        // handled by the app with nothing to go back to: the page closes
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://web.app.example/native"))
        assertTrue(activity.isFinishing)

        // with the lists switched on, an unknown site first goes to the check page
        ConfigUpdater.setUrlGlobalSwitch(true)
        // A known site returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.taobao.com/item"))
        // The unknown site is overridden, and the check page is loaded with the original URL in
        // it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://unknown.example/x"))
        val loaded = shadowOf(webView).lastLoadedUrl
        assertTrue(GalveMexUrlChecker.isCheckHostUrl(loaded))
        assertTrue(loaded.contains("unknown.example"))
    }

    @Test
    fun fileInputOpensThePhotoPickerAndThePickedImageReachesThePage() {
        val fragment = GalveMexH5Fragment().apply { arguments = bundleOf("url" to "https://web.app.example/#/f") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.webView!!
        val client = shadowOf(webView).webChromeClient
        val answers = mutableListOf<List<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers += it?.toList() }
        // Returning true means the page waits for the callback. Cancelling the sheet answers with
        // null, so the page is not left waiting.
        assertTrue(client.onShowFileChooser(webView, callback, null))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertEquals(listOf<List<Uri>?>(null), answers)

        client.onShowFileChooser(webView, callback, null)
        // The first sheet option starts an ACTION_GET_CONTENT picker for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_first)!!.performClick()
        val picking = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.action)
        // the picker's answer comes back to the page's fragment, which hands it on
        val image = Uri.parse("content://media/external/images/1")
        // The result goes to the activity, which passes it to the fragment; idle runs what that
        // posts.
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(image))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(image), answers.last())
    }

    @Test
    fun longPressOnAnImageOffersToSaveIt() {
        val webView = GalveMexWebView(activity)
        activity.setContentView(webView)
        // The hit-test result makes the long press look like one on an image at that URL.
        shadowOf(webView).setHitTestResult(
            ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://web.app.example/missing.png"))
        // the system view hands long presses to its core; the listener is what it calls
        assertTrue(shadowOf(webView).onLongClickListener.onLongClick(webView))
        // The long press opens a popup whose first entry offers to save the image.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        assertEquals("Save to album", (menu.getChildAt(0) as TextView).text)
        menu.getChildAt(0).performClick()
        // nothing to download there: the failure is told
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals("Failed to save picture", ShadowToast.getTextOfLatestToast())
    }
}
