/*
 * Runs FlutterBoost routing against a hand-built navigation graph and checks where each kind of
 * Dart-side request ends up. FlutterHostActivity builds a NavHostFragment graph that starts at
 * CallerPage and adds the Flutter, tab, H5, image-browser and dialog destinations. It publishes
 * the controller in ImsNav, and the tests install NavigatorImpl for routing. Each test plays a
 * Dart call through the FlutterBoost plugin delegate or the engine's dart executor, idles the main
 * looper, then reads the page routes on the back stack. Results passed to finishContainer must
 * reach CallerPage through its KEY_RESULT fragment-result listener.
 */
package com.garsavan.flutter

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.blankj.utilcode.util.Utils
import com.garsavan.biz.uikit.ui.browseimage.HKTViewPager
import com.garsavan.biz.uikit.ui.browseimage.ImageBrowseFragment
import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView
import com.garsavan.biz_uikit.R as BizR
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import java.io.File
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.H5Page
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.basic.nav.getGraphRoute
import com.garsavan.stg.merchant.startup.FlutterStartUp
import com.garsavan.stg.merchant.startup.UtilsStartUp
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page that opens Flutter pages and listens for their results. */
@Graph("splashPage")
class CallerPage : Fragment() {
    /**
     * The last bundle delivered under KEY_RESULT; it stays null until a Flutter page finishes with
     * a result.
     */
    var result: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it is listening before any page above this one returns.
        setFragmentResultListener(KEY_RESULT) { _, bundle -> result = bundle }
    }
}

@Graph("mainPage")
class TicketTab : FlutterTabFragment("tab_ticket")

/** Hosts the Flutter pages in a code-built nav graph, as MainActivity does. */
class FlutterHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Passing null ignores saved state, so the graph is always built from scratch.
        super.onCreate(null)
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(root)
        val host = NavHostFragment()
        // Made the primary navigation fragment so the tests can reach this host through
        // primaryNavigationFragment.
        supportFragmentManager.beginTransaction().add(root.id, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        // The tests read the controller back from ImsNav, so it is published here.
        ImsNav.navController = navController
        // The start destination is splashPage, CallerPage's route, so every back stack begins with
        // it.
        val builder = NavGraphBuilder(navController.navigatorProvider, "splashPage", null)
        val fragments = builder.provider.getNavigator(FragmentNavigator::class.java)
        // Each route comes from getGraphRoute on the page class, which matches its @Graph name,
        // for example splashPage for CallerPage.
        for (page in listOf(CallerPage::class, FlutterNavFragment::class, TicketTab::class, H5Page::class, ImageBrowseFragment::class)) {
            builder.destination(FragmentNavigatorDestinationBuilder(fragments, getGraphRoute(page), page))
        }
        // The dialog page uses DialogFragmentNavigator, so it shows as a dialog fragment among the
        // host's child fragments.
        builder.destination(
            DialogFragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(DialogFragmentNavigator::class.java),
                getGraphRoute(FlutterNavDialogFragment::class), FlutterNavDialogFragment::class
            )
        )
        // Setting the graph navigates to splashPage, which creates CallerPage.
        navController.graph = builder.build()
    }
}

@RunWith(RobolectricTestRunner::class)
class FlutterHostsTest {
    private lateinit var activity: FlutterHostActivity
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        UtilsStartUp().initUtils(app)
        // the app starts Flutter once per process
        if (FlutterBoost.instance().engine == null) FlutterStartUp().init(app)
        // A new NavigatorImpl for each test, so routes pushed from Dart go through the app's
        // navigator.
        NavigatorProxy.navigator = NavigatorImpl()
        activity = Robolectric.buildActivity(FlutterHostActivity::class.java).setup().get()
        navController = ImsNav.navController!!
    }

    @After
    fun tearDown() {
        // Clears the shared controller so the next test's activity installs its own.
        ImsNav.navController = null
    }

    /**
     * Idles first so pending navigation lands. Graph entries are dropped, leaving only page routes
     * in back-stack order.
     */
    private fun routes(): List<String?> {
        shadowOf(Looper.getMainLooper()).idle()
        return navController.currentBackStack.value.filter { it.destination !is NavGraph }.map { it.destination.route }
    }

    /**
     * The single CallerPage among the nav host's child fragments; single() fails if it was removed
     * or duplicated.
     */
    private fun caller() = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.filterIsInstance<CallerPage>().single()

    /** What the Dart side asks for when it opens a page through FlutterBoost. */
    private fun dartPushes(page: String, args: Map<String, Any>, flutter: Boolean = true) {
        // Builds the route options the Dart side would send; args is copied into a HashMap for the
        // builder.
        val options = FlutterBoostRouteOptions.Builder().pageName(page).arguments(HashMap(args)).uniqueId("u1").build()
        val delegate = FlutterBoost.instance().plugin.delegate
        // pushFlutterRoute opens a Flutter page, while pushNativeRoute handles native page names
        // and urls.
        if (flutter) delegate.pushFlutterRoute(options) else delegate.pushNativeRoute(options)
    }

    @Test
    fun flutterPageOpensInTheNavPageAndHandsItsResultBackToTheCaller() {
        dartPushes("country_picker", mapOf("from" to "register"))
        // A plain Flutter page opens the flutterNavPage destination above the caller.
        assertEquals(listOf("splashPage", "flutterNavPage"), routes())
        // The Flutter page is found in the activity's own fragment manager, not among the nav
        // host's children.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<BaseFlutterFragment>().single()
        assertEquals("country_picker", page.url)
        assertEquals("register", page.urlParams["from"])
        // the plugins serve the page that is showing
        assertEquals(page, GeneratedPluginRegistrant.plugins!!.first().fragment)
        // another page on top and back: the nav page's view comes back with the same Flutter page
        dartPushes("mainPage", emptyMap(), flutter = false)
        // The native mainPage route is pushed on top of the Flutter page.
        assertEquals(listOf("splashPage", "flutterNavPage", "mainPage"), routes())
        navController.popBackStack()
        assertEquals(listOf("splashPage", "flutterNavPage"), routes())
        // The same instance is present after the pop, so coming back did not create a new Flutter
        // page.
        assertEquals(page, activity.supportFragmentManager.fragments.filterIsInstance<BaseFlutterFragment>().single())

        // Finishing pops the nav page and hands the map to the caller as its result bundle.
        page.finishContainer(mapOf("code" to "852"))
        assertEquals(listOf("splashPage"), routes())
        assertEquals("852", caller().result!!.getString("code"))
        // After finishing, no Flutter page is left among the activity's fragments.
        assertEquals(emptyList<Fragment>(), activity.supportFragmentManager.fragments.filterIsInstance<BaseFlutterFragment>())
    }

    @Test
    fun popUpViewOpensTheDialogPageWhoseResultAlsoReachesTheCaller() {
        // popUpView set to true selects the dialog destination instead of the nav page.
        dartPushes("pick_date", mapOf("popUpView" to true))
        assertEquals(listOf("splashPage", "flutterNavDialogPage"), routes())
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<FlutterNavDialogFragment>().single()
        // In this case the Flutter page sits inside the dialog's own child fragments.
        val page = dialog.childFragmentManager.fragments.filterIsInstance<BaseFlutterFragment>().single()
        assertEquals("pick_date", page.url)

        // A mixed map: the string and the Int both arrive in the bundle with their types, read
        // back with getString and getInt.
        page.finishContainer(mapOf("date" to "2026-12-15", "days" to 3))
        assertEquals(listOf("splashPage"), routes())
        assertEquals("2026-12-15", caller().result!!.getString("date"))
        assertEquals(3, caller().result!!.getInt("days"))
    }

    @Test
    fun nativeRoutesFromFlutterOpenNativePagesAndH5Urls() {
        dartPushes("mainPage", emptyMap(), flutter = false)
        // mainPage is a native route, so it is pushed directly above splashPage.
        assertEquals(listOf("splashPage", "mainPage"), routes())
        // the tab page shows its Flutter route in the cached engine
        val tab = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<TicketTab>().single()
        val child = tab.childFragmentManager.fragments.filterIsInstance<FlutterBoostFragment>().single()
        assertEquals("tab_ticket", child.url)
        // The tab's child runs on the shared FlutterBoost engine, not on one of its own.
        assertEquals(FlutterBoost.instance().engine, child.flutterEngine)

        // An https page name sent as a native route opens the H5 container.
        dartPushes("https://mht.show-site.example/help", emptyMap(), flutter = false)
        assertEquals("H5ContainerFragment", routes().last())
    }

    @Test
    fun mediaBrowserFromFlutterShowsThePicturesInTheImageBrowser() {
        val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0)
        // Two copies of the decoded picture are written to the cache directory, and their paths
        // become pic_urls.
        val pictures = (1..2).map { File(activity.cacheDir, "p$it.png").apply { writeBytes(png) }.path }
        val call = MethodCall("openMediaBrowser", mapOf("pic_urls" to pictures))
        // Sent as if from Dart on the MediaBrowser channel, whose name starts with the package
        // name; the reply is ignored.
        FlutterBoost.instance().engine.dartExecutor.sendFromDart(
            "${Utils.getApp().packageName}.plugin/MediaBrowser", StandardMethodCodec.INSTANCE.encodeMethodCall(call), null
        )
        // The plugin opens the image browser destination.
        assertEquals("imageBrowsePage", routes().last())
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<ImageBrowseFragment>().single()
        val pager = page.requireView().findViewById<HKTViewPager>(BizR.id.image_browse_viewer)!!
        val counter = page.requireView().findViewById<TextView>(BizR.id.image_browse_position_tv)!!
        assertEquals(2, pager.adapter!!.count)
        // The counter shows a one-based position over the count, so item 0 of 2 reads 1/2 and item
        // 1 reads 2/2.
        assertEquals("1/2", counter.text.toString())
        pager.currentItem = 1
        assertEquals("2/2", counter.text.toString())
        // the picture is loaded into the page's PhotoView
        val photo = pager.getChildAt(0).findViewById<ImageView>(BizR.id.poster)!!
        val end = System.currentTimeMillis() + 10_000
        while (photo.drawable !is BitmapDrawable && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(true, photo.drawable is BitmapDrawable)
        // two fingers spread apart zoom the picture in
        fun fingers(action: Int, vararg xs: Float) = MotionEvent.obtain(
            0, 0, action, xs.size,
            Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 300f; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, 0, 0
        )
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100f))
        // The second finger goes down at pointer index 1, which is shifted into the action bits.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 400f))
        // The fingers move apart from 300 px to 400 px and then 500 px, a spread the PhotoView
        // reads as a pinch out.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50f, 450f))
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0f, 500f))
        // Any scale above 1 shows that the spread zoomed in.
        assertTrue((photo as PhotoView).scale > 1f)
    }
}
