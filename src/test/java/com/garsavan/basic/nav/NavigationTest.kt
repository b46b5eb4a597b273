/*
 * Exercises ImsNav and NavigatorImpl against a real NavController. NavHostActivity builds a graph
 * from the @Graph routes of four empty fragments, starting at splashPage, and publishes the
 * controller through ImsNav.navController. Each test navigates through NavigatorProxy handlers,
 * then reads the back stack's routes after idling the main looper. setUp adds an H2T rule and an
 * interceptor so matching H5 URLs are sent to native routes, and tearDown clears that global state
 * so it does not leak into other tests.
 */
package com.garsavan.basic.nav

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@Graph("splashPage") class SplashPage : Fragment()
@Graph("mainPage") class MainPage : Fragment()
@Graph("userLogin") class LoginPage : Fragment()
@Graph("H5ContainerFragment") class H5Page : Fragment()

/** Hosts a NavHostFragment whose graph is built in code, as MainActivity does. */
class NavHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate because AppCompatActivity needs an AppCompat
        // theme. Passing null means no saved fragments are restored.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(null)
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(root)
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController can be read on the next line.
        // Making it the primary navigation fragment lets it handle back presses.
        supportFragmentManager.beginTransaction().add(root.id, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        ImsNav.navController = navController
        val builder = NavGraphBuilder(navController.navigatorProvider, "splashPage", null)
        for (page in listOf(SplashPage::class, MainPage::class, LoginPage::class, H5Page::class)) {
            builder.destination(
                FragmentNavigatorDestinationBuilder(
                    builder.provider.getNavigator(FragmentNavigator::class.java), getGraphRoute(page), page
                )
            )
        }
        // Setting the graph navigates to the start destination, so every test begins with
        // splashPage on the back stack.
        navController.graph = builder.build()
    }
}

/** Sends an H5 login page to the native "userLogin" route. */
class LoginH2TInterceptor : BaseH2TInterceptor() {
    /**
     * onInit is empty; the rule this interceptor applies comes from the global config added in
     * setUp.
     */
    override fun onInit() {}
}

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        navController = ImsNav.navController!!
        // inUrl is a regular expression with the dot escaped; outActionHkt is the native route a
        // matching URL opens instead.
        BaseH2TInterceptor.globalConfigs.add(H2TRuleConfig.ItemConfig().apply {
            inUrl = "show-site\\.example/login"
            outActionHkt = "userLogin"
        })
        // as RouterStartUp installs the navigator
        val navigator = NavigatorImpl()
        navigator.addInterceptor(LoginH2TInterceptor())
        NavigatorProxy.navigator = navigator
    }

    @After
    fun tearDown() {
        ImsNav.navController = null
        BaseH2TInterceptor.globalConfigs.clear()
        // configLoaded is reset with the list so no config state carries into the next test.
        BaseH2TInterceptor.configLoaded = false
    }

    private fun routes(): List<String?> {
        shadowOf(Looper.getMainLooper()).idle()
        // The graph itself sits at the root of the back stack, so NavGraph entries are dropped to
        // leave only page routes.
        return navController.currentBackStack.value.filter { it.destination !is NavGraph }.map { it.destination.route }
    }

    @Test
    fun appSchemeRouteReachesItsDestination() {
        assertEquals("exampleapp://native/mainPage", "mainPage".buildUri("native", null).toString())
        // The main page is opened through the app-scheme URI built above.
        ImsNav.showMainPage()
        // the splash is popped from under the main page
        assertEquals(listOf("mainPage"), routes())
    }

    @Test
    fun routeOptionPopsUpToTheGivenRoute() {
        ImsNav.showMainPage()
        NavigatorProxy.newHandler(null).withNativeRoute("userLogin", null).navigate(null)
        // RouteOption("mainPage") pops back to mainPage before pushing, so userLogin is removed
        // from between them.
        NavigatorProxy.newHandler(null).withNativeRoute("H5ContainerFragment", RouteOption("mainPage")).navigate(null)
        assertEquals(listOf("mainPage", "H5ContainerFragment"), routes())
        // With true, mainPage itself is popped too, which leaves only userLogin.
        NavigatorProxy.newHandler(null).withNativeRoute("userLogin", RouteOption("mainPage", true)).navigate(null)
        assertEquals(listOf("userLogin"), routes())
    }

    @Test
    fun loggedOutPopsTheShellPagesBeforeLogin() {
        ImsNav.showMainPage()
        ImsNav.showUserLogin()
        // After showUserLogin, navigating to userLogin again still leaves a single entry, with the
        // main page beneath it popped.
        NavigatorProxy.newHandler(null).withNativeRoute("userLogin", null).navigate(null)
        assertEquals(listOf("userLogin"), routes())
    }

    @Test
    fun h5UrlOpensTheH5Container() {
        NavigatorProxy.newHandler(null).withSubAction("https://mht.show-site.example/help")
            .withBundle(bundleOf("lang" to "en", "requestCode" to 3)).navigate(null)
        // No rule matches this URL, so it opens the H5 container above the splash page.
        assertEquals(listOf("splashPage", "H5ContainerFragment"), routes())
        // Only the lang bundle entry is added as a query parameter; requestCode is not.
        assertEquals("https://mht.show-site.example/help?lang=en", navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun interceptorStopsTheH5PageAndOpensTheNativeRoute() {
        // This URL matches the login rule, so userLogin opens natively instead of the H5 page.
        NavigatorProxy.newHandler(null).withSubAction("https://mht.show-site.example/login?from=ad").navigate(null)
        assertEquals(listOf("splashPage", "userLogin"), routes())
        // keepOrigin=1 lets the page through to the H5 container
        NavigatorProxy.newHandler(null).withSubAction("https://mht.show-site.example/login?keepOrigin=1").navigate(null)
        // The interceptor lets this URL through, so it ends in the H5 container.
        assertEquals("H5ContainerFragment", routes().last())
    }
}
