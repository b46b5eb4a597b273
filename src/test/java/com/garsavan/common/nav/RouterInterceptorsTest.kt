/*
 * Checks how the router treats web links once the utils and router start-ups have run with a
 * NavHostActivity alive. An https link sent through NavigatorProxy must land on the H5 container
 * destination with no outside activity started. The interceptors are then called directly: the
 * block/allow one consumes a link without starting anything, and the open-outside one turns an H5
 * route into an ACTION_VIEW intent unless keepOrigin is set.
 */
package com.garsavan.common.nav

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavHostActivity
import com.garsavan.common.nav.interceptor.BlockAllowListInterceptor
import com.garsavan.common.nav.interceptor.OpenOutsideInterceptor
import com.garsavan.stg.merchant.startup.RouterStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterInterceptorsTest {
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        UtilsStartUp().initUtils(app)
        // The host activity is built before the router start-up so ImsNav.navController is in
        // place when links are routed.
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        RouterStartUp().initRouter(app)
    }

    @Test
    fun webLinkPassesTheInstalledInterceptorsToTheH5Page() {
        assertTrue(NavigatorProxy.newHandler(app).withUri(Uri.parse("https://mht.show-site.example/#/service")).navigate(null))
        // Idles the main looper so pending navigation work finishes before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle()
        val entry = ImsNav.navController!!.currentBackStackEntry!!
        assertEquals("H5ContainerFragment", entry.destination.route)
        assertEquals("https://mht.show-site.example/#/service", entry.arguments!!.getString("url"))
        // No activity was started, so the link stayed inside the app.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun blockConsumesWithoutOpeningAndOpenOutsideHandsTheLinkToAnotherApp() {
        val link = Uri.parse("https://other.example/page")
        // no block/allow rules are configured: nothing is blocked, and the app's own links always pass
        assertFalse(BlockAllowListInterceptor().canHandle(link, null))
        // Even though canHandle is false, handleInterceptor reports the link as consumed and
        // starts nothing.
        assertTrue(BlockAllowListInterceptor().handleInterceptor(app, link, null, null))
        assertNull(shadowOf(app).nextStartedActivity)

        val h5Route = Uri.parse("hkt://native/H5ContainerFragment")
        // The target comes from the url argument, not the route uri, so the started intent's data
        // equals link.
        assertTrue(OpenOutsideInterceptor().handleInterceptor(app, h5Route, bundleOf("url" to "https://other.example/page"), null))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.data)
        // keepOrigin asks the interceptors to leave the link alone
        assertFalse(OpenOutsideInterceptor().handleInterceptor(app, Uri.parse("https://other.example/page?keepOrigin=1"), null, null))
    }
}
