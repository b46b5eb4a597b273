/*
 * Tests MainActivity under Robolectric through real launches. It checks the navigation graph the
 * activity builds and the route it opens on, and how results from its gallery and permission
 * launchers reach the consumers set in ActivityResultLauncherManager. It also checks how its
 * foreground callback restarts the page timer in ExploreEventManager. setUp resets shared static
 * state first: Robolectric gives each test a new application, while statics such as
 * SplashFragment.privacyDialogStep live on in the JVM.
 */
package com.garsavan.stg.merchant.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavGraph
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IGalleryLauncherConsumer
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.garsavan.basic.nav.ImsNav
import com.garsavan.common.account.IMSAccount
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.stg.merchant.startup.UtilsStartUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        UtilsStartUp().initUtils(RuntimeEnvironment.getApplication())
        // Step 0 makes the splash begin with the first consent dialog, whatever an earlier test
        // left behind.
        SplashFragment.privacyDialogStep = 0
        // set by the H5 account deletion; MainActivity would jump to the main page
        IMSAccount.initialized = false
    }

    @Test
    fun launchBuildsTheGraphAndStartsAtTheSplashWhichAsksForConsent() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Navigation to the first dialog is posted, so the main looper has to run before the graph
        // and back stack are read.
        shadowOf(Looper.getMainLooper()).idle()
        val graph = ImsNav.navController!!.graph
        assertEquals("splashPage", graph.startDestinationRoute)
        // Counts the graph's direct destinations: adding a page or dialog to MainActivity's graph,
        // or removing one, changes this number.
        assertEquals(15, graph.nodes.size())
        assertTrue(graph.findNode("flutterNavPage") != null && graph.findNode("H5ContainerFragment") != null)
        // splash, then the first consent dialog above it
        assertEquals(listOf("splashPage", "privacyDialogFirst"),
            ImsNav.navController!!.currentBackStack.value.filter { it.destination !is NavGraph }.map { it.destination.route })
        // MainActivity registers itself as the gallery launcher producer when it is created.
        assertSame(activity, ActivityResultLauncherManager.galleryLauncherProducer)
    }

    @Test
    fun galleryAndPermissionResultsReachTheirConsumers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var picked: List<*>? = null
        var granted: Boolean? = null
        ActivityResultLauncherManager.galleryLauncherConsumer = object : IGalleryLauncherConsumer {
            override fun onImagesSelected(images: List<*>) {
                picked = images
            }
        }
        ActivityResultLauncherManager.permissionLauncherConsumer = object : IPermissionLauncherConsumer {
            override fun onPermissionResult(isGranted: Boolean) {
                granted = isGranted
            }
        }

        // Under Robolectric the launch opens no picker; it is recorded on the activity's shadow,
        // and receiveResult then sends back a result carrying one content Uri.
        ActivityResultLauncherManager.galleryLauncherProducer!!.getGalleryLauncher(3)
            .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
        assertEquals(listOf(Uri.parse("content://media/7")), picked)

        // With the permission granted beforehand, the request is answered without a system prompt;
        // idling delivers the answer to the consumer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ActivityResultLauncherManager.permissionLauncherProducer!!.permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, granted)
    }

    @Test
    fun returningToTheForegroundRestartsThePageTimer() {
        // the app status callbacks MainActivity registers (the utility library's foreground count is
        // process-wide, so the test calls them as it would)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ExploreEventManager.startPageEvent("tab_ticket", "MainFragment", emptyMap())
        // Zeroing the start time means that any later positive value can only come from the
        // restart on foreground.
        ExploreEventManager.curExploreEventObserver!!.startTime = 0L
        activity.onBackground()
        activity.onForeground()
        assertTrue(ExploreEventManager.curExploreEventObserver!!.startTime > 0L)
    }
}
