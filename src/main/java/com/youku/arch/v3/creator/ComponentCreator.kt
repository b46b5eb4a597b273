/*
 * Creates components by matching the config type against the registered creators' type ranges,
 * with DefaultComponent as the fallback. The instance create method only delegates to the static
 * one.
 */
package com.youku.arch.v3.creator

import com.youku.arch.v3.IComponent
import com.youku.arch.v3.ICreator
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.Config
import com.youku.arch.v3.core.Node
import com.youku.arch.v3.core.component.DefaultComponent

open class ComponentCreator() : ICreator<IComponent<ComponentValue>, Node> {
    companion object {
        /**
         * Creates a component from a registered creator, falling back to [DefaultComponent].
         *
         * @param config config
         * @return an instance of IComponent implemented type, such as GenericComponent
         */
        @JvmStatic
        fun createComponent(config: Config<Node>): IComponent<ComponentValue> {
            val creators = config.context.componentCreatorManager?.creators
            if (creators != null) {
                // Ranges are tried in the map's iteration order and both bounds are inclusive. For
                // example, type 5 matches a range from 1 to 5. The first creator that returns
                // non-null wins.
                for (range in creators.keys) {
                    val type = config.type
                    if (type >= range.from && type <= range.to) {
                        creators[range]?.create(config)?.let {
                            return it
                        }
                    }
                }
            }
            // Reached when there is no manager, no range matches, or every matching creator
            // returns null.
            val context = config.context
            return DefaultComponent(context, config.data)
        }
    }

    override fun create(config: Config<Node>): IComponent<ComponentValue> {
        return createComponent(config)
    }
}
