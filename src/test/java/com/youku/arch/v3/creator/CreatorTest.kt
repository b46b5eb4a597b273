/*
 * Builds items and components against a hand-made IContext holding a fresh ConfigManager, an
 * EventDispatcher over a local EventBus, and an empty ComponentCreatorManager. Items take their
 * type from the node, a node with empty data is reported on the bus, and createComponent picks the
 * creator whose TypeRange holds the type, else a DefaultComponent.
 */
package com.youku.arch.v3.creator

import com.youku.arch.v3.IComponent
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.ConfigManager
import com.youku.arch.v3.core.EventDispatcher
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.TypeRange
import com.youku.arch.v3.core.component.DefaultComponent
import com.youku.arch.v3.core.component.GenericComponent
import com.youku.arch.v3.core.item.GenericItem
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.kubus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Creators build a page's items and components from server nodes in the page context. */
class CreatorTest {
    private val bus = EventBus()
    /**
     * Every Config below shares this one context, so the creator registered in its manager and the
     * bus behind its dispatcher are the ones the tests observe.
     */
    private val page = object : IContext {
        override val configManager = ConfigManager()
        override val eventDispatcher = EventDispatcher(bus)
        override val componentCreatorManager = ComponentCreatorManager()
    }

    class EmptyItems {
        val reported = mutableListOf<Map<*, *>>()

        @Subscribe(eventType = ["EventBus://exception//ItemDataEmpty"])
        fun onEmpty(event: Event) {
            reported += event.data as Map<*, *>
        }
    }

    @Test
    fun itemTakesParsedTypeAndEmptyDataIsReported() {
        val empty = EmptyItems().also { bus.register(it) }
        val full = Node("a1", 12, mapOf("title" to "Hello"))
        val blank = Node("a2", 13, emptyMap())

        // After create and initProperties, only the empty node is reported, as one map of its id,
        // type and data; the full node keeps its title in the item's property data.
        val items = listOf(full, blank).map { node ->
            ItemCreator().create(Config(page, node)).also { (it as GenericItem).initProperties(node) }
        }

        assertEquals(listOf(12, 13), items.map { it.getType() })
        assertEquals("Hello", items[0].property.data!!["title"])
        assertEquals(listOf(mapOf("id" to "a2", "type" to 13, "data" to emptyMap<String, Any?>())), empty.reported)
    }

    @Test
    fun componentComesFromCreatorOfItsTypeRangeElseDefault() {
        val special = GenericComponent<ComponentValue>(page, null)
        page.componentCreatorManager.creators[TypeRange(100, 199)] = object : ComponentCreator() {
            override fun create(config: Config<Node>): IComponent<ComponentValue> = special
        }

        // Type 150 lies in 100..199, so the registered creator's instance comes back; 200 lies in
        // no registered range and yields a DefaultComponent.
        assertSame(special, ComponentCreator.createComponent(Config(page, Node(type = 150), 150)))
        assertTrue(ComponentCreator.createComponent(Config(page, Node(type = 200), 200)) is DefaultComponent)
    }
}
