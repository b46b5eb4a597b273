/*
 * Checks that the privacyH5 native route opens PrivacyH5Fragment with the given URL loaded in its
 * WebView, and that the title bar's back callback returns to the main page. The host activity is
 * built with two pages and mainPage as its start, and a NavigatorImpl is installed on
 * NavigatorProxy before navigating. The main looper is idled after navigating and again after
 * going back, so queued fragment and navigation work runs before each assertion.
 */
package com.garsavan.stg.merchant.ui

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.main.MainStandIn
import com.garsavan.stg.merchant.main.ShellHostActivity
import com.garsavan.uikit.ui.widget.IMSTitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyH5FragmentTest {

    @Test
    fun routeOpensTheAgreementPageAndBackCloses() {
        ShellHostActivity.pages = listOf(MainStandIn::class, PrivacyH5Fragment::class)
        val intent = Intent(RuntimeEnvironment.getApplication(), ShellHostActivity::class.java).putExtra("start", "mainPage")
        val activity = Robolectric.buildActivity(ShellHostActivity::class.java, intent).setup().get()
        NavigatorProxy.navigator = NavigatorImpl()
        val url = "https://mht.show-site.example/#/privacy"
        NavigatorProxy.newHandler(activity).withNativeRoute("privacyH5", null)
            .withBundle(bundleOf(PrivacyH5Fragment.ARG_URL to url, PrivacyH5Fragment.ARG_TITLE to "Privacy"))
            .navigate(null)
        shadowOf(Looper.getMainLooper()).idle()

        // The page lives in the child manager of the primary navigation fragment. single() fails
        // if the route created no PrivacyH5Fragment or more than one.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<PrivacyH5Fragment>().single()
        assertEquals(url, shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val titleBar = page.requireView().findViewById<IMSTitleBar>(R.id.layout_title_bar)!!
        titleBar.clickBackCallback!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mainPage", ImsNav.navController!!.currentDestination!!.route)
    }
}
