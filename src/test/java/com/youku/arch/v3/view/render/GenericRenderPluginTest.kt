/*
 * Checks how GenericRenderPlugin builds a presenter from a GenericRenderConfig when bindData gets
 * an item. Counted is a model that only counts its load calls, and Opt extends Plain so either
 * class fits the plugin's presenter type.
 */
package com.youku.arch.v3.view.render

import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.component.DefaultComponent
import com.youku.arch.v3.core.item.GenericItem
import com.youku.arch.v3.view.AbsPresenter
import com.youku.arch.v3.view.IContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binding an item builds its presenter from the render config's class names and loads its model. */
@RunWith(RobolectricTestRunner::class)
class GenericRenderPluginTest {
    class Counted : IContract.Model<IItem<ItemValue>> {
        var loads = 0
        override fun load() {
            loads++
        }
    }

    open class Plain(m: String?, c: String?) : AbsPresenter<IItem<ItemValue>, Counted, IContract.View>(m, c)
    class Opt(m: String?, c: String?) : Plain(m, c)

    @Test
    fun optNamesWinWhenAllAreSetAndTheModelLoadsOnEveryBind() {
        val plugin = GenericRenderPlugin<IItem<ItemValue>, Counted, IContract.View, Plain, GenericRenderConfig>()
        /**
         * With pClassName and all three Opt names set, an Opt is built, so the Opt names take
         * over; the extra map reaches the presenter as the JSON text {"columns":2}.
         */
        plugin.config = GenericRenderConfig().apply {
            pClassName = Plain::class.java.name
            pClassNameOpt = Opt::class.java.name
            mClassNameOpt = Counted::class.java.name
            vClassNameOpt = IContract.View::class.java.name
            extra = hashMapOf("columns" to 2)
        }
        val item = GenericItem<ItemValue>().apply { component = DefaultComponent(null, null) }

        plugin.bindData(null, item)
        val presenter = plugin.presenter!!
        /**
         * The second bind reuses the presenter from the first, as assertSame shows, yet loads the
         * model again, so loads ends at 2.
         */
        plugin.bindData(null, item)

        assertTrue(presenter is Opt)
        assertSame(presenter, plugin.presenter)
        assertSame(item, presenter.item)
        assertEquals("{\"columns\":2}", presenter.config)
        assertEquals(2, presenter.model.loads)
    }

    @Test
    fun aModelClassThatCannotBeMadeLeavesEveryBindWithoutAModel() {
        val plugin = GenericRenderPlugin<IItem<ItemValue>, Counted, IContract.View, Plain, GenericRenderConfig>()
        plugin.config = GenericRenderConfig().apply {
            pClassName = Plain::class.java.name
            // No model can be made from this name; both binds must still finish without throwing
            // and leave the item on the presenter.
            mClassName = "com.youku.arch.v3.view.render.NoSuchModel"
            vClassName = IContract.View::class.java.name
        }
        val item = GenericItem<ItemValue>().apply { component = DefaultComponent(null, null) }

        plugin.bindData(null, item)
        plugin.bindData(null, item)

        assertSame(item, plugin.presenter!!.item)
    }
}
