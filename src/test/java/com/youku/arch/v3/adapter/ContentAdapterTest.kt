/*
 * Checks, under Robolectric, that ContentAdapter shows the items of several ListDefaultAdapter
 * components in one RecyclerView driven by a VirtualLayoutManager, with each component's column
 * count setting widths and positions. It also checks that a component's DiffCallBack reports only
 * an appended item as an insert. A fake page context supplies the managers that every component
 * and item shares. The component helper turns titles into items, and TitleHolder writes each
 * item's "title" into its TextView.
 */
package com.youku.arch.v3.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.ConfigManager
import com.youku.arch.v3.core.EventDispatcher
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.creator.ComponentCreatorManager
import com.youku.arch.v3.creator.ItemCreator
import com.youku.arch.v3.recyclerview.layouthelper.GridFixAutoStatLayoutHelper
import com.youku.arch.v3.view.render.GenericRenderConfig
import com.youku.kubus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A page's components list their items in one RecyclerView, each in its own columns. */
@RunWith(RobolectricTestRunner::class)
class ContentAdapterTest {
    class TitleHolder(view: View) : VBaseHolder<IItem<ItemValue>, GenericRenderConfig>(view) {
        /**
         * Both !! operators throw if binding runs before an item with data is set. The cast holds
         * because simple_list_item_1's root view is a TextView.
         */
        override fun bindData() {
            (itemView as TextView).text = item!!.property.data!!["title"] as String
        }

        override fun releaseView() {}
    }

    private val page = object : IContext {
        override val configManager = ConfigManager()
        override val eventDispatcher = EventDispatcher(EventBus())
        override val componentCreatorManager = ComponentCreatorManager()
    }

    /**
     * Builds one component whose grid has the given columns and whose items all use view type
     * `type`, each created from a Node that carries its title.
     */
    private fun component(columns: Int, type: Int, vararg titles: String) = ListDefaultAdapter().apply {
        layoutHelper = GridFixAutoStatLayoutHelper(columns)
        pageContext = page
        // The config is keyed by the same type given to each Node, so every item resolves to
        // TitleHolder with the simple_list_item_1 layout.
        viewTypeConfigs[type] = ViewTypeConfig().apply {
            defaultLayoutResId = android.R.layout.simple_list_item_1
            defaultViewHolderClass = TitleHolder::class.java
        }
        items = titles.map { title ->
            val node = Node(title, type, mapOf("title" to title))
            ItemCreator().create(Config(page, node)).also { it.initProperties(node) }
        }
    }

    @Test
    fun componentsListTheirItemsInTheirColumns() {
        // A set-up activity gives the RecyclerView a real width, which the width checks below
        // need.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layoutManager = VirtualLayoutManager(activity)
        val content = ContentAdapter(layoutManager)
        val recycler = RecyclerView(activity).apply { this.layoutManager = layoutManager; adapter = content }
        activity.setContentView(recycler)
        content.addAdapter(component(1, 12, "Banner"))
        content.addAdapter(component(2, 13, "A", "B", "C"))
        // Runs pending main-thread work, including layout, so the children exist before they are
        // read.
        ShadowLooper.idleMainLooper()

        val shown = (0 until recycler.childCount).map { recycler.getChildAt(it) as TextView }
        assertEquals(listOf("Banner", "A", "B", "C"), shown.map { it.text.toString() })
        val width = recycler.width
        // With a width of 480, the expected widths are 480, 240, 240 and 480. C sits alone on the
        // second two-column row and is expected to take the full width.
        assertEquals(listOf(width, width / 2, width / 2, width), shown.map { it.width })
        assertEquals(shown[1].top, shown[2].top)
        assertTrue(shown[3].top > shown[1].top && width > 0)
        // A is expected at the left edge and B at half the width, on the same row.
        assertEquals(listOf(0, width / 2), listOf(shown[1].left, shown[2].left))
    }

    @Test
    fun aDiffAgainstTheComponentsItemsInsertsOnlyTheNewOne() {
        val component = component(1, 12, "A", "B")
        val inserted = mutableListOf<Pair<Int, Int>>()
        // The new list is A and B followed by a C item built by another component. Only position
        // 2, count 1, is expected as an insert.
        DiffUtil.calculateDiff(component.DiffCallBack<IItem<ItemValue>>(component.items!! + component(1, 12, "C").items!!))
            .dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) { inserted += position to count }
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            })
        assertEquals(listOf(2 to 1), inserted)
    }
}
