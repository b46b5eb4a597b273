/*
 * Holds component creators keyed by type range, in insertion order.
 */
package com.youku.arch.v3.creator

import com.youku.arch.v3.core.TypeRange

import java.util.LinkedHashMap

class ComponentCreatorManager() {
    val creators = LinkedHashMap<TypeRange, ComponentCreator>()
}
