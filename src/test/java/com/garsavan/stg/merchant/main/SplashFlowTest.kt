/*
 * Tests the splash's consent flow and where it leads, through MainActivity itself or
 * ShellHostActivity. ShellHostActivity builds a graph from a chosen list of fragment classes plus
 * the two privacy dialogs, and publishes its controller and fragment manager through ImsNav. setUp
 * starts the backend, reruns the utils and Cornerstone start-ups for the test's new application,
 * and clears the static consent and account state. The helpers drive the main looper: launch()
 * returns the first route, waitFor() runs delayed work until a route shows, and click() taps a
 * dialog's button.
 */
package com.garsavan.stg.merchant.main

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.alibaba.pictures.moimage.MoImageManager
import com.alibaba.pictures.videobase.provider.VideoPlayerProvider
import com.garsavan.account.LoginFragment
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.basic.nav.getGraphRoute
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.network.uploader.ImageUploader
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.startup.CornerstoneStartUp
import com.garsavan.stg.merchant.startup.UploadStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import com.garsavan.stg.merchant.ui.dialog.PrivacyDialogFirstFragment
import com.garsavan.stg.merchant.ui.dialog.PrivacyDialogSecondFragment
import com.garsavan.stg.merchant.util.SDKInitializer
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import java.time.Duration
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@Graph("mainPage") class MainStandIn : Fragment()

/** Builds MainActivity's graph from [pages] and [dialogs], starting at the intent's "start" route. */
class ShellHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_IMS)
        // The theme is set before super.onCreate so that it takes effect. Passing null keeps
        // fragments from being restored from saved state, so the host is always built afresh.
        super.onCreate(null)
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(root)
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists on the next line; as
        // primary navigation fragment, the host gets back presses.
        supportFragmentManager.beginTransaction().add(root.id, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        ImsNav.navController = navController
        ImsNav.fragmentManager = host.childFragmentManager
        // Without a start extra the graph starts at splashPage; each class's route is the one
        // getGraphRoute reads for it.
        val builder = NavGraphBuilder(navController.navigatorProvider, intent.getStringExtra("start") ?: "splashPage", null)
        for (page in pages) {
            builder.destination(FragmentNavigatorDestinationBuilder(builder.provider.getNavigator(FragmentNavigator::class.java), getGraphRoute(page), page))
        }
        for (dialog in dialogs) {
            builder.destination(DialogFragmentNavigatorDestinationBuilder(builder.provider.getNavigator(DialogFragmentNavigator::class.java), getGraphRoute(dialog), dialog))
        }
        navController.graph = builder.build()
    }

    companion object {
        /**
         * Each test class's setUp sets this before an activity is built; the two privacy dialogs
         * are always added.
         */
        var pages: List<KClass<out Fragment>> = emptyList()
        val dialogs = listOf(PrivacyDialogFirstFragment::class, PrivacyDialogSecondFragment::class)
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        BackendServer.start()
        // the start-ups keep the application; a test's application is new (the SDKs start once per JVM)
        UtilsStartUp().initUtils(RuntimeEnvironment.getApplication())
        CornerstoneStartUp().initCornerstone(RuntimeEnvironment.getApplication())
        SplashFragment.privacyDialogStep = 0
        ShellHostActivity.pages = listOf(SplashFragment::class, LoginFragment::class, MainStandIn::class)
        IMSAccount.refreshAccountInfo()
        IMSAccount.initialized = false
    }

    /** Starts MainActivity, or the host with a stand-in main page when the test goes there. */
    private fun launch(app: Boolean = true): String? {
        activity = if (app) Robolectric.buildActivity(MainActivity::class.java).setup().get()
        else Robolectric.buildActivity(ShellHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return route()
    }

    private fun route() = ImsNav.navController?.currentDestination?.route

    /** Lets the start-up's worker and main-thread steps run until [route] shows. */
    private fun waitFor(route: String) {
        // Gives up after 30 seconds and then fails on the assertion, which shows the route
        // actually reached.
        val end = System.currentTimeMillis() + 30_000
        while (route() != route && System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 50 ms so delayed steps come due, and the
            // sleep gives worker threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(route, route())
    }

    private inline fun <reified T : DialogFragment> click(id: Int) {
        val dialog = ImsNav.fragmentManager!!.fragments.filterIsInstance<T>().single()
        dialog.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun agreed() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("Privacy_Preferences", Context.MODE_PRIVATE).getBoolean("has_agreed_privacy", false)

    @Test
    fun consentAfterSecondDialogStartsTheSdksSendsTheAppLocalesToFlutterAndOpensLoginWhenLoggedOut() {
        // the Dart side of the localization channel, on the engine the Flutter start-up sets up (or set up)
        val engine = FlutterBoost.instance().engine ?: FlutterEngine(RuntimeEnvironment.getApplication())
            .also { FlutterEngineCache.getInstance().put(FlutterBoost.ENGINE_ID, it) }
        val sent = mutableListOf<Pair<MethodCall, String?>>()
        // Each message on the channel is decoded as a method call and stored with the route
        // current at that moment.
        engine.dartExecutor.setDartHandler("flutter/localization") { message, _ ->
            sent += StandardMethodCodec.INSTANCE.decodeMethodCall(message) to route()
        }
        assertEquals("privacyDialogFirst", launch())
        // Set after launch and before consent, so the locale that reaches Flutter is the one
        // chosen here.
        LanguageUtil.setLanguage(LanguageBean.traditionalChinese)
        // Refusing the first dialog does not close the app; the second dialog comes next.
        click<PrivacyDialogFirstFragment>(R.id.btnDisagree)
        assertEquals("privacyDialogSecond", route())

        click<PrivacyDialogSecondFragment>(R.id.btnAgree)
        assertTrue(agreed())
        waitFor("userLogin")
        assertTrue(SDKInitializer.isInitialized)
        // sent once, by the splash's init-complete callback, before the app navigated on
        assertEquals(1, sent.size)
        assertEquals("setLocale", sent[0].first.method)
        // Flutter's setLocale call carries four strings per locale: language, country, script and
        // variant. Traditional Chinese gives zh and TW, with the last two empty.
        assertEquals(listOf("zh", "TW", "", ""), sent[0].first.arguments)
        // The route recorded with the call shows that it arrived before the login page opened.
        assertTrue(sent[0].second != "userLogin")
        // Removing the handler keeps later tests from recording into this list.
        engine.dartExecutor.setDartHandler("flutter/localization", null)
        // the start-ups installed the router, the network layer, the uploader's headers, images and video
        assertTrue(NavigatorProxy.navigator is NavigatorImpl)
        assertTrue(DoloresBusiness.instance != null)
        assertTrue(ImageUploader.configProvider is UploadStartUp)
        assertTrue(MoImageManager.urlFixer != null && VideoPlayerProvider.INSTANCE.factory != null)
    }

    @Test
    fun refusingBothDialogsClosesTheApp() {
        launch()
        click<PrivacyDialogFirstFragment>(R.id.btnDisagree)
        // Refusing the second dialog as well finishes the activity and stores no consent.
        click<PrivacyDialogSecondFragment>(R.id.btnDisagree)
        assertTrue(activity.isFinishing)
        assertTrue(!agreed())
    }

    @Test
    fun agreedAndLoggedInGoesToMainPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Privacy_Preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("has_agreed_privacy", true).commit()
        // A stored user with a mixId counts as logged in, so the splash heads for mainPage.
        IMSAccount.saveUserInfo(UserInfo.createEmpty().apply { mixId = "m-1"; nick = "ann"; avatar = "a.png" })
        launch(app = false)
        waitFor("mainPage")
    }
}
