/*
 * Opens ImsH5ContainerFragment in a bare AppCompat host after the backend, network layer and H5
 * container start-ups, then checks through the shadow WebView what the page gets: storage and a
 * refreshed token written by script, request bodies recorded from the page and answered by the app
 * with signed backend calls, and none of that for a page from another site. The recorder
 * interceptor logs the headers and URL of each request the network layer sends, which shows
 * whether a web request went through the app. setUp runs the start-ups in this order before adding
 * the recorder, and tearDown removes it from the process-wide InterceptorManager.
 */
package com.garsavan.common.h5windvane

import com.garsavan.stg.merchant.startup.startNetworkLayer
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import anetwork.channel.interceptor.Interceptor
import anetwork.channel.interceptor.InterceptorManager
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface
import com.garsavan.common.h5windvane.netproxy.HKTH5NetworkProxy
import com.garsavan.common.network.config.NetConfig
import com.garsavan.stg.merchant.startup.H5ContainerStartUp
import com.garsavan.web.h5container.webclient.RequestInspectorWebViewClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A minimal host activity; the AppCompat theme is set before super.onCreate, and null is passed so
 * no saved state is restored.
 */
class H5HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(null)
    }
}

/** The app's H5 page after the start-ups, as a navigation destination gets it. */
@RunWith(RobolectricTestRunner::class)
class ImsH5ContainerFragmentTest {
    private val sentHeaders = mutableListOf<Map<String, String>>()
    private val sentUrls = mutableListOf<String>()
    private val recorder = Interceptor { chain ->
        sentHeaders += chain.request().headers
        sentUrls += chain.request().urlString
        chain.proceed(chain.request(), chain.callback())
    }
    /**
     * The H5 base URL from the net config; both tests build their page URLs on it.
     */
    private val h5Base = NetConfig.getDoloresNetConfig().buildH5BasicUrl()

    @Before
    fun setUp() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        startNetworkLayer(app)
        H5ContainerStartUp().init(app)
        InterceptorManager.addInterceptor(recorder)
    }

    @After
    fun tearDown() {
        InterceptorManager.removeInterceptor(recorder)
    }

    private fun openPage(): ImsH5ContainerFragment {
        val activity = Robolectric.buildActivity(H5HostActivity::class.java).setup().get()
        // The url argument is the H5 base followed by a hash route with a query.
        val fragment = ImsH5ContainerFragment().apply { arguments = bundleOf("url" to "${h5Base}#/home?a=1") }
        // commitNow attaches the fragment synchronously, so its webView exists when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls like the other tests' helpers but allows 20 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun pageGetsStorageAndFreshTokenAndBackendRequestsGoSignedThroughTheApp() {
        // The old token ends in 60 seconds, inside the two-minute window, so opening the page has
        // to refresh it.
        IMSAccount.csrInfo.csrToken = "old"
        IMSAccount.csrInfo.expireTime = System.currentTimeMillis() + 60_000
        val fragment = openPage()
        val webView = fragment.webView!!
        val shadow = shadowOf(webView)
        assertTrue(shadow.lastLoadedUrl.startsWith("${h5Base}#/home?a=1"))

        // the token is within two minutes of its end: refreshed, then written into the page
        idleUntil { IMSAccount.csrInfo.csrToken != "old" && shadow.lastEvaluatedJavascript?.contains("__STORAGE__") == true }
        assertNotEquals("old", IMSAccount.csrInfo.csrToken)
        @Suppress("UNCHECKED_CAST")
        (shadow.lastEvaluatedJavascriptCallback as ValueCallback<String>).onReceiveValue("null")
        assertTrue(shadow.lastEvaluatedJavascript.contains(IMSAccount.csrInfo.csrToken!!))

        // Replays onPageStarted for the loaded URL; the client then writes the language type into
        // localStorage.
        shadow.webViewClient.onPageStarted(webView, shadow.lastLoadedUrl, null)
        assertTrue(shadow.lastEvaluatedJavascript.contains("localStorage.setItem(\"LANGUAGETYPE\""))

        // the page's own script reports its request body, then the web view asks the client for it
        val api = NetConfig.getDoloresNetConfig().buildBasicUrl() + "api/getCsrfToken"
        // A WebResourceRequest carries no body, so the page reports method, body and headers
        // through this interface first; shouldInterceptRequest then rebuilds the POST from that
        // record.
        val inspector = shadow.getJavascriptInterface(RequestInspectorWebViewClient.INTERFACE_NAME)
            as RequestInspectorWebViewClient.Recorder
        inspector.recordRequest(api, "POST", "{}", "{\"Accept\":\"application/json\"}")
        // The answer comes from the app's own network call, so the recorder sees its headers,
        // which carry x-bx-env "web" and a sign of 32 hex digits.
        val response = shadow.webViewClient.shouldInterceptRequest(webView, post(api))!!
        val body = JSON.parseObject(response.data.readBytes().toString(Charsets.UTF_8))
        assertTrue(body.getJSONObject("data").getString("xsrfToken").isNotEmpty())
        val sent = sentHeaders.last()
        assertEquals("web", sent["x-bx-env"])
        assertTrue(sent["sign"]!!.matches(Regex("[0-9a-f]{32}")))
        // an error answer reaches the page with its status
        val missing = NetConfig.getDoloresNetConfig().buildBasicUrl() + "api/missing"
        // A 404 from the backend reaches the page as a response with status 404, not as null.
        assertEquals(404, shadow.webViewClient.shouldInterceptRequest(webView, post(missing))!!.statusCode)
    }

    @Test
    fun anotherSitesPageThatNamesTheAppsAddressesGetsNoStorageSignaturesOrProxy() {
        // The token stays valid for an hour, outside the refresh window.
        IMSAccount.csrInfo.expireTime = System.currentTimeMillis() + 3_600_000
        val webView = openPage().webView!!
        val shadow = shadowOf(webView)
        // The app's H5 base appears only in the query, so the page must be judged by its host.
        val other = "https://other.example/?next=$h5Base"
        webView.loadUrl(other)
        shadow.webViewClient.onPageStarted(webView, other, null)
        assertFalse(shadow.lastEvaluatedJavascript.contains("localStorage"))

        // its script asks for a backend request's signature
        val api = NetConfig.getDoloresNetConfig().buildBasicUrl() + "api/getCsrfToken"
        // proxyType is shared state: sign mode is switched on only for this call and set back to
        // NativeRequest right after.
        HKTH5NetworkProxy.proxyType = HKTH5NetworkProxy.ProxyType.NativeSign
        (shadow.getJavascriptInterface("HKTRequestInspector") as HKTRequestInspectorJavaScriptInterface)
            .dealParams("""{"requestId":"1","url":"$api","method":"POST","data":"{}"}""")
        HKTH5NetworkProxy.proxyType = HKTH5NetworkProxy.ProxyType.NativeRequest
        // The page still gets a receiveSignData callback, but no sign field in it.
        assertTrue(shadow.lastEvaluatedJavascript.startsWith("javascript:receiveSignData"))
        assertFalse(shadow.lastEvaluatedJavascript.contains("sign\\\""))

        // a request to another host that carries the backend's address is left to the web view
        sentUrls.clear()
        // null leaves the request to the WebView itself; sentUrls staying empty shows nothing went
        // through the app's network layer.
        assertNull(shadow.webViewClient.shouldInterceptRequest(webView, post("https://other.example/x?to=$api")))
        assertEquals(emptyList<String>(), sentUrls)
    }

    /**
     * A bodiless POST with no headers, built for shouldInterceptRequest.
     */
    private fun post(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "POST"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
