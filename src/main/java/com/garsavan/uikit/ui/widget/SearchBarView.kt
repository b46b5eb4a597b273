/*
 * A frame layout that exposes a city name, a bar height in dp, and click listeners for the city
 * and search areas.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    var cityName: String
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    
    fun setSearchBarHeight(heightDp: Int) {
        // Converts dp to pixels with the screen density and truncates; for example, 44 dp at
        // density 2.75 gives 121 px.
        val heightPx = (heightDp * resources.displayMetrics.density).toInt()
        throw NullPointerException()
    }
    
    fun setOnCityClickListener(listener: View.OnClickListener) {
        throw NullPointerException()
    }
    
    fun setOnSearchClickListener(listener: View.OnClickListener) {
        throw NullPointerException()
    }
}
