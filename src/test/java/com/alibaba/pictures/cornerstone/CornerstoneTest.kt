/*
 * Checks under Robolectric that the Cornerstone proxies return defaults while nothing is installed
 * and pass calls on once a provider is set, that NavHelper builds a different scheme URL for each
 * ActionBizType, and how the H5-to-Flutter and native interceptors decide which links they take.
 * The proxies and BaseH2TInterceptor keep their state in static fields shared by every test, so
 * tearDown clears them after each one; without it one test's provider or rule would carry into the
 * next. The H2T test installs a FlutterRecorder as NavigatorProxy.navigator, so the pages the
 * interceptor opens are recorded and can be checked.
 */
package com.alibaba.pictures.cornerstone

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.cornerstone.impl.nav.NavHelper
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.alibaba.pictures.cornerstone.impl.nav.n2t.BaseN2TInterceptor
import com.alibaba.pictures.cornerstone.protocol.ICloudConfig
import com.alibaba.pictures.cornerstone.protocol.INavigator
import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.alibaba.pictures.cornerstone.proxy.JSONParserProxy
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CornerstoneTest {

    /**
     * Runs after every test: the app info provider, cloud config and H2T rules are process-wide,
     * and configLoaded is reset with the rule list so the next test starts from an empty, unloaded
     * state.
     */
    @After
    fun tearDown() {
        Cornerstone.appBaseInfoProvider = null
        CloudConfigProxy.cloudConfig = null
        BaseH2TInterceptor.globalConfigs.clear()
        BaseH2TInterceptor.configLoaded = false
    }

    @Test
    fun proxiesHandOnToWhatIsInstalled() {
        // The application is set before the proxies are read; with no app info provider installed,
        // the env mode comes out as ONLINE.
        Cornerstone.application = RuntimeEnvironment.getApplication()
        assertEquals(EnvMode.ONLINE, AppInfoProxy.getEnvMode())
        // Once a provider is installed, AppInfoProxy answers with its values instead of the
        // default.
        Cornerstone.appBaseInfoProvider = object : IAppBaseInfoProvider {
            override fun getTtid() = "pkg@android_1.0"
            override fun getEnvMode() = EnvMode.PREPARE
        }
        assertEquals("pkg@android_1.0", AppInfoProxy.getTtid())
        assertEquals(EnvMode.PREPARE, AppInfoProxy.getEnvMode())

        // No cloud config is installed yet, so the default passed in comes back unchanged.
        assertEquals("d", CloudConfigProxy.getConfig("ns", "k", "d"))
        // The stub echoes group and key, so "ns/k" proves the call reached it rather than falling
        // back to "d".
        CloudConfigProxy.cloudConfig = object : ICloudConfig {
            override fun getConfigValue(groupName: String, key: String, defaultValue: String) = "$groupName/$key"
        }
        assertEquals("ns/k", CloudConfigProxy.getConfig("ns", "k", "d"))

        // The namespace names the SharedPreferences file that kvData writes to; the check on the
        // city key reads that file directly to prove the write landed there.
        LocalKVProxy.namespace = "test_kv"
        LocalKVProxy.kvData.putDouble("rate", 7.25)
        LocalKVProxy.kvData.putLong("city", 440300L)
        assertEquals(7.25, LocalKVProxy.kvData.getDouble("rate", 0.0), 0.0)
        assertEquals(440300L, RuntimeEnvironment.getApplication()
            .getSharedPreferences("test_kv", Context.MODE_PRIVATE).getLong("city", 0L))
        // After removal the getter returns the caller's default, 110100, not the 440300 written
        // before.
        LocalKVProxy.kvData.remove("city")
        assertEquals(110100L, LocalKVProxy.kvData.getLong("city", 110100L))

        // Round trip: the map serialised by the proxy parses back to a fastjson JSONObject holding
        // a = 1.
        val json = JSONParserProxy.toJSONString(mapOf("a" to 1))
        assertEquals(1, (JSONParserProxy.parseObject(json) as JSONObject).getIntValue("a"))
    }

    @Test
    fun navHelperBuildsTheSchemeUrlOfEachBizType() {
        // One action name gets a different scheme and host prefix per biz type; DM_INNER differs
        // from DM only by leaving out the V1 segment.
        assertEquals("tbmovie://taobao.com/detail", NavHelper.buildActionUrl("detail", ActionBizType.TPP))
        assertEquals("damai://V1/detail", NavHelper.buildActionUrl("detail", ActionBizType.DM))
        assertEquals("damai://detail", NavHelper.buildActionUrl("detail", ActionBizType.DM_INNER))
        assertEquals("hkt://native/detail", NavHelper.buildActionUrl("detail", ActionBizType.HKT))
    }

    /** Records the Flutter pages it is asked to open. */
    private class FlutterRecorder : INavigator {
        /**
         * Page names with their bundles, in the order openFlutterPage was called.
         */
        val opened = mutableListOf<Pair<String, Bundle?>>()
        /**
         * Returns the result of the list add, which is true, so the interceptor sees the page as
         * opened; the other open methods all answer false.
         */
        override fun openFlutterPage(context: Context?, pageName: String, bundle: Bundle?, requestCode: Int?) =
            opened.add(pageName to bundle)
        override fun openUri(context: Context?, uri: Uri?, bundle: Bundle?, requestCode: Int?) = false
        override fun openUrl(context: Context?, url: String?, bundle: Bundle?, requestCode: Int?) = false
        override fun openSchemeUrl(context: Context?, schemeUrl: String?, bundle: Bundle?, requestCode: Int?) = false
        override fun openWithBizType(context: Context?, uri: Uri?, action: String?, actionBizType: ActionBizType?,
                                     bundle: Bundle?, requestCode: Int?) = false
        /**
         * Any call fails with UnsupportedOperationException.
         */
        override fun newHandler(context: Context?) = throw UnsupportedOperationException()
    }

    @Test
    fun h2tRuleMapsAnH5UrlToItsFlutterPage() {
        // The rule goes straight into the shared globalConfigs; inUrl is written as a regular
        // expression with the dot escaped, and it matches the m. host of the test URLs.
        BaseH2TInterceptor.globalConfigs.add(H2TRuleConfig.ItemConfig().apply {
            inUrl = "show-site\\.example/detail"
            outFlutterPage = "detail_page"
            fixedParams = hashMapOf("from" to "h5")
            // The id query parameter is copied into the Flutter bundle as itemId; a URL without it
            // is not handled.
            paramsRule { inKey = "id"; outKey = "itemId"; isRequired = true }
        })
        val recorder = FlutterRecorder()
        NavigatorProxy.navigator = recorder
        // onInit is empty, so the only rule in play is the one added to globalConfigs above.
        val interceptor = object : BaseH2TInterceptor() { override fun onInit() {} }

        val url = Uri.parse("https://m.show-site.example/detail?id=5&x=1")
        assertTrue(interceptor.canHandle(url, null))
        // The caller's bundle wins over fixedParams: from stays "push" although the rule fixes it
        // to "h5".
        assertTrue(interceptor.handleInterceptor(null, url, bundleOf("from" to "push"), null))
        val (page, bundle) = recorder.opened.single()
        assertEquals("detail_page", page)
        assertEquals("5", bundle!!.getString("itemId"))
        assertEquals("push", bundle.getString("from"))
        // a link that asks for interception is intercepted
        assertTrue(interceptor.handleInterceptor(null, Uri.parse("https://m.show-site.example/detail?id=6&Intercept=true"), null, null))

        // no required id, keepOrigin, no rule, not http: not handled
        assertFalse(interceptor.handleInterceptor(null, Uri.parse("https://m.show-site.example/detail?x=1"), null, null))
        // A keepOrigin parameter makes the interceptor decline even though the required id is
        // present.
        assertFalse(interceptor.handleInterceptor(null, Uri.parse("https://m.show-site.example/detail?id=5&keepOrigin=1"), null, null))
        // A /list path does not match inUrl, so no rule applies.
        assertFalse(interceptor.handleInterceptor(null, Uri.parse("https://m.show-site.example/list?id=5"), null, null))
        // An app scheme link is refused already at canHandle.
        assertFalse(interceptor.canHandle(Uri.parse("hkt://native/detail"), null))
        // Two pages in all: the first detail link and the Intercept=true link; none of the four
        // declined URLs opened one.
        assertEquals(2, recorder.opened.size)
    }

    @Test
    fun n2tTakesOnlyHierarchicalAppLinksAndCopiesTheirQuery() {
        // An anonymous subclass with no overrides exercises only the base behaviour.
        val interceptor = object : BaseN2TInterceptor() {}
        assertTrue(interceptor.canHandle(Uri.parse("damai://V1/detail?id=5"), null))
        // An opaque URI without a // authority is refused, and so is an https link.
        assertFalse(interceptor.canHandle(Uri.parse("damai:detail"), null))
        assertFalse(interceptor.canHandle(Uri.parse("https://m.show-site.example/detail"), null))

        val bundle = bundleOf("id" to "7")
        // handleInterceptor returns false here but still copies the query into the given bundle:
        // the id already there keeps 7, name is added, and the empty value is skipped.
        assertFalse(interceptor.handleInterceptor(null, Uri.parse("tbmovie://taobao.com/detail?id=5&name=Bob&empty="), bundle, null))
        assertEquals("7", bundle.getString("id"))
        assertEquals("Bob", bundle.getString("name"))
        assertFalse(bundle.containsKey("empty"))
    }
}
