/*
 * Handles the change-content notification itself and passes every other message to the
 * GenericComponent parent.
 */
package com.youku.arch.v3.core.component

import com.youku.arch.v3.OneContext
import com.youku.arch.v3.core.ComponentValue
import com.youku.arch.v3.core.IContext
import com.youku.arch.v3.core.Node

class DefaultComponent(context: IContext?, node: Node?) : GenericComponent<ComponentValue>(context, node) {
    override fun onMessage(type: String, map: Map<*, *>?): Boolean {
        if ("EventBus://component/notification/change_content" == type) {
            try {
                val displayNum = map?.get("displayNum") as Int
                if (adapter != null) {
                    throw NullPointerException()
                }
                return true
            } catch (e: Exception) {
                // A missing or non-Int displayNum makes the cast throw. Any exception is caught
                // here and printed only in debuggable builds, and the message still counts as
                // handled.
                if (OneContext.isDebuggable()) {
                    e.printStackTrace()
                }
            }
            return true
        }
        return super.onMessage(type, map)
    }
}
