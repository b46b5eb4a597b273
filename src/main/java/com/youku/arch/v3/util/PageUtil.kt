/*
 * Gives an item's adapter view type, taken straight from the item.
 */
package com.youku.arch.v3.util

import com.youku.arch.v3.IItem

object PageUtil {
    /**
     * The view type of an item, as its adapter sees it.
     */
    @JvmStatic
    fun getItemType(item: IItem<*>): Int = item.getType()
}
