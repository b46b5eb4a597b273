/*
 * Checks the debug tool as a debug start-up installs it: the entry notification, the DoKit tools,
 * the home grid, the switch page and several pages opened from it. setUp calls Popcorn.init with
 * two custom functions and a TTID before every test, then idles the main looper so that the posted
 * set-up work is done. Interceptor counts are read from ANet's shared list and filtered to this
 * tool's own classes, so that other SDKs' interceptors do not disturb them.
 */
package com.cydevex.popcorn

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import anetwork.channel.interceptor.InterceptorManager
import com.cydevex.popcorn.activity.DevInfoActivity
import com.cydevex.popcorn.activity.OrangeManageActivity
import com.cydevex.popcorn.activity.SpManageActivity
import com.cydevex.popcorn.dialog.TipDialog
import com.cydevex.popcorn.funcs.DevInfoFunc
import com.cydevex.popcorn.funcs.OrangeFunc
import com.cydevex.popcorn.funcs.SpManageFunc
import com.cydevex.popcorn.view.jsonviewer.JsonRecyclerView
import com.ut.device.UTDevice
import com.cydevex.popcorn.mtop.MTopManager
import com.cydevex.popcorn.util.SharedPreferencesHelper
import com.didichuxing.doraemonkit.DoraemonKit
import com.didichuxing.doraemonkit.ui.FloatIconPage
import com.didichuxing.doraemonkit.ui.base.FloatPageManager
import com.didichuxing.doraemonkit.util.SharedPrefsUtil
import com.garsavan.common.debug.DebugPopcornRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/** The debug tool as the debug start-up installs it: entry, home menu, switch page. */
@RunWith(RobolectricTestRunner::class)
class PopcornTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Popcorn.init(app, PopcornConfig().apply {
            appName = "Merchant"
            // The TTID given here is the value the device-info page shows later.
            TTID = "merchant@android_1.0"
            customerPopFunc.add(OrangeFunc())
            customerPopFunc.add(SpManageFunc())
            setOnPopcornRequest(DebugPopcornRequest())
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Interceptors of the debug tool (other SDKs' interceptors share the ANet list). */
    private fun popcornInterceptors() = InterceptorManager.getInterceptors().count { it.javaClass.name.startsWith("com.cydevex.popcorn") }

    @Test
    fun initPostsTheEntryNotificationAndInstallsTheTools() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The entry notification is looked up by the id that init posts it under.
        val notification = shadowOf(manager).getNotification(885131)
        // The title is the configured appName followed by fixed text.
        assertEquals("MerchantMock中心入口", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PopcornHomeActivity::class.java.name, opened.component!!.className)
        // The kit count includes the two custom functions added in setUp.
        assertEquals(6, DoraemonKit.getKits().size)
        // Stored defaults: capture off, mock response on.
        assertEquals(1, popcornInterceptors())
    }

    @Test
    fun homeTileWithItsSwitchOffOffersTheSwitchPage() {
        val home = Robolectric.buildActivity(PopcornHomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sections = home.findViewById<RecyclerView>(R.id.mock_functions)!!
        // Both the outer list and the inner grid need a layout pass before their rows exist.
        sections.measure(0, 0); sections.layout(0, 0, 1080, 1920)
        val grid = sections.getChildAt(0).findViewById<RecyclerView>(R.id.popcorn_main_list_item)!!
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val tile = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.popcorn_main_grid_item_name)!!.text == app.getString(R.string.mock_request) }
        tile.performClick()
        // The mock-request tile's switch is off by default, so a tap shows a TipDialog and does
        // not open a page.
        val dialog = ShadowDialog.getLatestDialog() as TipDialog
        dialog.findViewById<TextView>(R.id.popcorn_tip_dialog_confirm_btn)!!.performClick()
        // Confirming opens the switch page and closes the dialog.
        assertEquals(PopcornSwitchActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun captureSwitchStoresTheChoiceAndInstallsTheInterceptor() {
        val screen = Robolectric.buildActivity(PopcornSwitchActivity::class.java).setup()
        val page = screen.get()
        val row = page.findViewById<android.view.View>(R.id.popcorn_setting_mtop_interceptor)!!
        // Checking the capture switch stores the choice and adds the capture interceptor, so the
        // count goes from 1 to 2; unchecking it takes the count back to 1.
        row.findViewById<SwitchCompat>(R.id.popcorn_list_item_switch_button)!!.isChecked = true
        assertTrue(SharedPreferencesHelper.getMTopRequestInterceptor())
        assertEquals(2, popcornInterceptors())
        row.findViewById<SwitchCompat>(R.id.popcorn_list_item_switch_button)!!.isChecked = false
        assertEquals(1, popcornInterceptors())
        assertNotNull(MTopManager.getInstance())
        // DoKit switch turned on without overlay permission: granting it and coming back keeps the choice.
        FloatPageManager.getInstance().remove(FloatIconPage::class.java) // none left by earlier tests
        page.findViewById<android.view.View>(R.id.popcorn_setting_doraemonkit)!!
            .findViewById<SwitchCompat>(R.id.popcorn_list_item_switch_button)!!.isChecked = true
        // The permission is granted only after the switch is turned on, as when the user comes
        // back from the settings screen.
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming is the return to the page, and it stores the DoKit float flag that
        // the assert reads.
        screen.pause().resume()
        assertEquals(true, SharedPrefsUtil.getBoolean(app, "SP_KEY_IS_CAN_SHOW_FLOAT_KIT", false))
    }

    @Test
    fun deviceInfoShowsTheIdsOfThisInstall() {
        val home = Robolectric.buildActivity(PopcornHomeActivity::class.java).setup().get()
        // The function's onClick starts DevInfoActivity from the home page, and the page is then
        // built from that intent.
        DevInfoFunc().onClick(home)
        val page = Robolectric.buildActivity(DevInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Each info row holds its value in a tv_content view.
        val content = { row: Int -> page.findViewById<android.view.View>(row)!!.findViewById<TextView>(R.id.tv_content)!!.text.toString() }
        assertEquals(UTDevice.getUtdid(app), content(R.id.ll_utdid))
        assertEquals("merchant@android_1.0", content(R.id.ll_ttid))
    }

    @Test
    fun customEntriesOpenTheOrangeAndPreferencePages() {
        val kits = DoraemonKit.getKits()
        // The kits list contains the function objects added to the config, and onClick with the
        // application starts their pages.
        kits.first { it is OrangeFunc }.onClick(app)
        assertEquals(OrangeManageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        kits.first { it is SpManageFunc }.onClick(app)
        assertEquals(SpManageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun jsonPopupShowsTheIndentedJsonAndCloses() {
        val home = Robolectric.buildActivity(PopcornHomeActivity::class.java).setup().get()
        Popcorn.showJsonView(home, "{\"ret\":[\"SUCCESS\"],\"data\":{\"count\":2}}")
        val dialog = ShadowDialog.getLatestDialog()
        val lines = dialog.findViewById<JsonRecyclerView>(R.id.json_view)!!
        // The JSON is printed indented one element per line: the open brace, ret opening, SUCCESS,
        // ret closing, data opening, count, data closing and the closing brace, which makes 8
        // lines.
        assertEquals(8, lines.adapter!!.itemCount)
        dialog.findViewById<android.view.View>(R.id.close)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
