/*
 * Hosts the account fragments in an activity whose navigation graph is built in code, and gives
 * tests helpers to start it, pump the main looper, read toasts and routes, and find pages. start
 * must run first: it starts the backend and network layer and stores the activity controller. It
 * also publishes the NavController through ImsNav, where route and the pages find it. waitUntil
 * and idle run the main looper, where network answers arrive. reset is meant for @After. It waits
 * out requests in flight, closes the activity and clears ImsNav and the network cookies so the
 * next test starts clean.
 */
package com.garsavan.account

import com.garsavan.stg.merchant.startup.startNetworkLayer
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import com.garsavan.account.widget.dialog.ProtocolBottomSheetDialogFragment
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.pictures.dolores.DoloresKernel
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.basic.nav.getGraphRoute
import com.garsavan.common.account.IMSAccount
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Annotated "mainPage", the route the login tests wait for, so a finished login has a page to land
 * on.
 */
@Graph("mainPage") class MainStandIn : Fragment()

/** Hosts the account pages in a NavController graph built in code, as MainActivity does. */
class AccountHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the Material views in the account pages can
        // inflate.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Passing null means no saved fragments are restored, and the graph below is always built
        // fresh.
        super.onCreate(null)
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(root)
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController is usable on the next line.
        supportFragmentManager.beginTransaction().add(root.id, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        ImsNav.navController = navController
        // The test picks the start page through the "start" extra, and "userLogin" is the default.
        val start = intent.getStringExtra("start") ?: "userLogin"
        val builder = NavGraphBuilder(navController.navigatorProvider, start, null)
        for (page in PAGES) {
            builder.destination(
                FragmentNavigatorDestinationBuilder(
                    builder.provider.getNavigator(FragmentNavigator::class.java), getGraphRoute(page), page
                )
            )
        }
        // The protocol sheet is a dialog destination, so navigating to it shows it over the
        // current page.
        builder.destination(
            DialogFragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(DialogFragmentNavigator::class.java), "protocolBottomSheet",
                ProtocolBottomSheetDialogFragment::class
            )
        )
        // Setting the graph last navigates to the start destination once every destination exists.
        navController.graph = builder.build()
    }

    companion object {
        val PAGES = listOf(
            LoginFragment::class, PwdForgotFragment::class, PwdResetFragment::class, RegisterFragment::class, SetAccountInfoFragment::class, MainStandIn::class
        )
    }
}

/** The app's network start-ups against the backend stand-in, and the account host at [start]. */
object AccountHost {
    /**
     * Kept so reset can close the activity this start built.
     */
    private var controller: ActivityController<AccountHostActivity>? = null

    fun start(start: String): AccountHostActivity {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        startNetworkLayer(app)
        // Set before the activity so pages that navigate through NavigatorProxy find a navigator.
        NavigatorProxy.navigator = NavigatorImpl()
        IMSAccount.refreshAccountInfo()
        val intent = android.content.Intent(app, AccountHostActivity::class.java).putExtra("start", start)
        // The controller is stored before setup, so reset can close the activity even if a later
        // step fails.
        return Robolectric.buildActivity(AccountHostActivity::class.java, intent).also { controller = it }.setup().get()
    }

    /** Lets the main looper run until [done] holds (network answers come back on it). */
    fun waitUntil(done: () -> Boolean) {
        // Gives up after twenty seconds without failing, so callers assert afterwards. The final
        // idle runs work posted by the last answer.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when no toast was shown or its view lacks the title text.
     */
    fun toastTitle(): String? = ShadowToast.getLatestToast()?.view
        ?.findViewById<android.widget.TextView>(com.garsavan.biz_uikit.R.id.tv_toast_title)?.text?.toString()

    /** The verify-code button inside a LoginEditTextView. */
    fun codeButton(field: View): View = field.findViewById<View>(com.garsavan.profile.R.id.btnCountDown)!!

    /**
     * Leaves no work or session behind for later tests: waits for the requests in flight (Dolores
     * sends them on its own threads and answers on the main looper, where an answer may send the
     * next), then ends the activity, whose pages would otherwise hear a late answer and navigate
     * the next test's activity through ImsNav. The stand-in ANet keeps server cookies (the login's
     * session among them) in a static store for the JVM.
     */
    fun reset() {
        // Reads the private static executor by reflection, which will break if the field is
        // renamed.
        val requests = DoloresKernel::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .get(null) as java.util.concurrent.ThreadPoolExecutor
        waitUntil { requests.activeCount == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        controller?.close()
        controller = null
        ImsNav.navController = null
        val cookies = anetwork.channel.aidl.adapter.NetworkProxy::class.java.getDeclaredField("COOKIES")
            .apply { isAccessible = true }.get(null) as java.net.CookieManager
        cookies.cookieStore.removeAll()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun route(): String? = ImsNav.navController?.currentBackStack?.value
        ?.lastOrNull { it.destination !is NavGraph }?.destination?.route

    inline fun <reified T : Fragment> page(activity: AccountHostActivity): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<T>().last()
}
