/*
 * Maps an element's raw type to its display type; property and data are accepted but ignored.
 */
package com.youku.arch.v3.typeconvert

object TypeConvertManager {
    /**
     * The type an element is shown as. No type conversions are configured, so each raw type
     * stands for itself.
     */
    @JvmStatic
    fun convertType(rawType: Int, property: Any?, data: Any?): Int = rawType
}
