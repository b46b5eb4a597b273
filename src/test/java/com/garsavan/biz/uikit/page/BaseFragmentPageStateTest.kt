/*
 * Tests BaseFragment's page machinery with StatePage, a small fragment whose content is a single
 * TextView. The state manager swaps loading, empty and content views inside the content's parent,
 * and the loading dialog opens and closes on request. The title bar shows only when a title is
 * set, and view-model events wait until the page is started. StatePage records each event before
 * handing it to BaseFragment, so a test can tell delivery apart from its effect.
 */
package com.garsavan.biz.uikit.page

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.garsavan.biz.uikit.widgets.StateEmptyView
import com.garsavan.biz.uikit.widgets.StateLoadingView
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.MviSingleEvent
import com.garsavan.uikit.architecture.mvi.SingleEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class PageViewModel : AbstractMviViewModel()

class StatePage : BaseFragment<PageViewModel>() {
    override val viewModel: PageViewModel by viewModels()
    var pageTitle = ""
    /**
     * This is read in createContentView, so it must be set before the page is added.
     */
    var stateful = true
    val events = mutableListOf<MviSingleEvent>()
    /**
     * content is set in createContentView; reading it before the view exists throws.
     */
    lateinit var content: TextView

    override fun getTitle() = pageTitle

    override fun createContentView(inflater: LayoutInflater): View {
        pageStateManager.enabled = stateful
        content = TextView(requireContext()).apply { text = "content" }
        return content
    }

    override fun setupViews() {}

    override fun handleEvent(event: MviSingleEvent) {
        events.add(event)
        super.handleEvent(event)
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentPageStateTest {

    @Before
    fun useThisTestsApp() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * Each call builds its own activity, and commitNow creates the page's view before returning.
     */
    private fun host(page: StatePage): StatePage {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /**
     * The helper lists the visible children of type T that share a parent with content. T is
     * reified so the is-check works at runtime.
     */
    private inline fun <reified T> StatePage.shown(): List<View> =
        (content.parent as android.view.ViewGroup).let { frame ->
            (0 until frame.childCount).map { frame.getChildAt(it) }
                .filter { it is T && it.visibility == View.VISIBLE }
        }

    @Test
    fun pageStatesSwitchBetweenLoadingEmptyAndContent() {
        val page = host(StatePage())
        val states = page.pageStateManager

        states.showLoading()
        // While loading, the content is hidden and exactly one loading view is visible.
        assertEquals(View.GONE, page.content.visibility)
        assertEquals(1, page.shown<StateLoadingView>().size)

        states.showEmpty()
        assertTrue(page.shown<StateLoadingView>().isEmpty())
        val empty = page.shown<StateEmptyView>().single()
        // The empty view shows the default text when none is given.
        assertEquals("No data", empty.findViewById<TextView>(com.garsavan.biz_uikit.R.id.tvPlaceHold)!!.text.toString())

        states.showContent()
        assertEquals(View.VISIBLE, page.content.visibility)
        assertTrue(page.shown<StateEmptyView>().isEmpty())
    }

    @Test
    fun loadingDialogShowsAndHides() {
        val page = host(StatePage())
        page.showLoading()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // the turning icon is the loading glyph
        assertEquals(page.getString(com.garsavan.resource.R.string.icon_loading),
            ShadowDialog.getLatestDialog().findViewById<TextView>(com.garsavan.uikit.R.id.loadingProgress)!!.text.toString())
        page.hideLoading()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun titleBarShowsOnlyWithTitle_andDisabledStatesLeaveContentAlone() {
        val titled = host(StatePage().apply { pageTitle = "Reset" })
        // A page with a title shows its toolbar.
        assertEquals(View.VISIBLE, titled.getToolBar().visibility)

        val plain = host(StatePage().apply { stateful = false })
        // A page without a title hides its toolbar.
        assertEquals(View.GONE, plain.getToolBar().visibility)
        plain.pageStateManager.showLoading()
        // With states disabled, showLoading does not hide the content.
        assertEquals(View.VISIBLE, plain.content.visibility)
        // The content sits directly in the container, with no state views wrapped around it.
        assertEquals(com.garsavan.uikit.R.id.container, (plain.content.parent as View).id)
    }

    @Test
    fun viewModelEventsReachThePageOnlyWhileStarted_warningEndsLoadingWithErrorToast() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val page = StatePage()
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // The activity is paused and stopped so that the event below is sent while the page is not
        // started.
        activity.pause().stop()
        page.viewModel.sendEvent(SingleEvent.WarningToast("late"))
        ShadowLooper.idleMainLooper()
        // Nothing was handled while the page was stopped.
        assertTrue(page.events.isEmpty())

        // Loading is shown before restarting, so the test can see that the held warning closes it.
        page.showLoading()
        activity.start()
        ShadowLooper.idleMainLooper()
        // The held event arrives exactly once after start.
        assertEquals(1, page.events.size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("late", ShadowToast.getLatestToast().view!!
            .findViewById<TextView>(com.garsavan.biz_uikit.R.id.tv_toast_title)!!.text.toString())
    }
}
