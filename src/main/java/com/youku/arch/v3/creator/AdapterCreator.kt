/*
 * Reads the layout type and span from the config map to set up a grid or staggered layout helper.
 * For grid layouts, a positive columnNum in the first item's component layout overrides the
 * configured span.
 */
package com.youku.arch.v3.creator

import com.youku.arch.v3.ICreator
import com.youku.arch.v3.IItem
import com.youku.arch.v3.adapter.VBaseAdapter
import com.youku.arch.v3.adapter.VBaseHolder
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.recyclerview.layouthelper.GridFixAutoStatLayoutHelper
import com.youku.arch.v3.recyclerview.layouthelper.StaggeredGridLayoutHelper
import com.youku.arch.v3.view.render.GenericRenderConfig

class AdapterCreator() : ICreator<VBaseAdapter<IItem<ItemValue>, VBaseHolder<IItem<ItemValue>, GenericRenderConfig>>, Map<String, Any>> {
    companion object {}

    override fun create(config: Config<Map<String, Any>>): VBaseAdapter<IItem<ItemValue>, VBaseHolder<IItem<ItemValue>, GenericRenderConfig>> {
        // A config map without a layoutType key is rejected with a NullPointerException.
        if ((config.data).containsKey("layoutType").not()) throw NullPointerException()
        val data = (config.data)
        val layoutType = data["layoutType"] as String?
        if ("grid" == layoutType) {
            // span must be present as an Int, otherwise the cast throws.
            var span = data["span"] as Int
            // layout data may be defined in item component
            val itemsData = data["data"]
            when {
                (itemsData is MutableList<*> && itemsData.isNotEmpty()) -> {
                    val item: IItem<*> = itemsData[0] as IItem<*>
                    item.component.property.layout?.let { layout ->
                        val columnNum = layout.getIntValue("columnNum")
                        // A columnNum of zero or less keeps the configured span. For example, span
                        // 2 with columnNum 3 becomes 3, while columnNum 0 leaves it at 2.
                        if (columnNum > 0) {
                            span = columnNum
                        }
                    }
                }
            }
            GridFixAutoStatLayoutHelper(span)
            throw NullPointerException()
        } else if ("staggered" == layoutType) {
            val span = data["span"] as Int
            StaggeredGridLayoutHelper(span)
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
