/*
 * Holds the title bar and paints its own background: white for type 2 and transparent for any
 * other type, which fadeIn's white fade later paints over.
 */
package com.galvemex.android.h5container.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/** The bar holding the title bar; type 2 is opaque white, others transparent. */
class H5ToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setType(type: Int) {
        setBackgroundColor(if (type == 2) Color.WHITE else Color.TRANSPARENT)
    }
}
