/*
 * Checks that ViewTypeConfig resolves its layout id and view holder class from the set names, and
 * falls back to the default id and class when no names are set.
 */
package com.youku.arch.v3.adapter

import com.youku.arch.v3.core.item.GenericItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A view type's layout and holder class come from their configured names, else from the defaults. */
@RunWith(RobolectricTestRunner::class)
class ViewTypeConfigTest {
    @Test
    fun namesWinOverDefaults() {
        val app = RuntimeEnvironment.getApplication()
        // Each default here differs from what its name resolves to, so the equal results below
        // show that the names were used.
        val named = ViewTypeConfig().apply {
            layoutName = "activity_main"
            defaultLayoutResId = 1
            viewHolderClassName = GenericItem::class.java.name
            defaultViewHolderClass = String::class.java
        }
        val plain = ViewTypeConfig().apply {
            defaultLayoutResId = 7
            defaultViewHolderClass = String::class.java
        }

        assertEquals(app.resources.getIdentifier("activity_main", "layout", app.packageName), named.layoutResId)
        assertEquals(GenericItem::class.java, named.viewHolderClass)
        assertEquals(7, plain.layoutResId)
        assertEquals(String::class.java, plain.viewHolderClass)
    }
}
