/*
 * Robolectric tests for the uikit widgets: the title bar, the inset-aware frame layout, font
 * weight handling, the icon font view and the refreshable list. Each test creates its widget
 * directly on a set-up AppCompatActivity, drives it through public setters or inset dispatch, and
 * then reads the resulting view state.
 */
package com.garsavan.uikit.ui.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.uikit.R
import com.garsavan.uikit.ui.widget.iconfont.HKIconFontTextView
import com.garsavan.uikit.ui.widget.span.FontWeightSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun titleBarShowsTitleRunsBackCallbackAndSwapsInCustomTitle() {
        val bar = IMSTitleBar(activity)
        var backs = 0
        bar.clickBackCallback = { backs++ }
        bar.setTitle("Orders")
        // Clicking ivBack must call clickBackCallback exactly once, which moves backs to 1.
        bar.findViewById<View>(R.id.ivBack)!!.performClick()

        val title = bar.findViewById<TextView>(R.id.tvTitle)!!
        assertEquals("Orders", title.text.toString())
        assertEquals(1, backs)

        // After a custom view is set, tvTitle must be hidden and titleContainer must hold exactly
        // one child.
        bar.setCustomTitleView(com.garsavan.account.widget.TitleWithLocationView(activity))
        assertEquals(View.GONE, title.visibility)
        assertEquals(1, bar.findViewById<ViewGroup>(R.id.titleContainer)!!.childCount)
    }

    @Test
    fun safeAreaPadsOnlyItsSafeEdgesWithSystemBarInsets() {
        // Only topSafe is set. Starting padding is 7, 3, 9, 4, and the system-bar insets are 50 at
        // the top and 80 at the bottom.
        val layout = SafeAreaFrameLayout(activity).apply { topSafe = true; setPadding(7, 3, 9, 4) }
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 80)).build()

        ViewCompat.dispatchApplyWindowInsets(layout, insets)

        // Left and right keep 7 and 9. Top takes the 50 inset in place of 3. Bottom drops to 0,
        // neither keeping 4 nor taking the 80 inset.
        assertEquals(listOf(7, 50, 9, 0),
            listOf(layout.paddingLeft, layout.paddingTop, layout.paddingRight, layout.paddingBottom))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fontWeightChangesTypefaceWeightAndKeepsItalic() {
        val text = IMSTextView(activity).apply { typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC) }
        // Setting weight 700 on an italic typeface must keep it italic.
        text.fontWeight = 700
        assertEquals(700, text.typeface.weight)
        assertTrue(text.typeface.isItalic)

        val paint = TextPaint()
        // A FontWeightSpan built with no argument must set weight 500 on the paint.
        FontWeightSpan().updateMeasureState(paint)
        assertEquals(500, paint.typeface.weight)
    }

    @Test
    fun iconFontViewUsesTheIconFont() {
        val icon = HKIconFontTextView(activity)
        assertNotEquals(Typeface.DEFAULT, icon.typeface)
    }

    @Test
    fun refreshListFooterShowsFooterTextAndRefreshingIsForwarded() {
        val list = RefreshRecyclerView(activity)
        activity.setContentView(list)
        val rows = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 2
            // There are two rows, and only the second uses Int.MAX_VALUE as its view type.
            // onCreateViewHolder returns a plain TextView for both.
            override fun getItemViewType(position: Int) = if (position == 1) Int.MAX_VALUE else 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        list.setLayoutManager(LinearLayoutManager(activity))
        list.setAdapter(rows)
        list.setFooterText("No more")
        list.setRefreshing(true)
        // Idling lets the list lay out and bind, so the footer view exists when findViewById looks
        // for it.
        ShadowLooper.idleMainLooper()

        val footer = list.getRecyclerView().findViewById<TextView>(R.id.tv_footer)!!
        assertEquals("No more", footer.text.toString())
        assertTrue(list.getSwipeRefreshLayout().isRefreshing)
    }
}
