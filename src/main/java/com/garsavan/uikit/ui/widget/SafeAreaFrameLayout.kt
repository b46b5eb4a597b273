/*
 * A frame layout that reads top_safe and bottom_safe flags from XML, defaulting to false and
 * staying false when built in code. It hands window-inset handling to a SafeAreaInsetsListener
 * built with this view.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.garsavan.uikit.R
import insets.SafeAreaInsetsListener

open class SafeAreaFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Public so code can change them after construction. XML fills them only when attrs is
     * non-null.
     */
    var topSafe = false
    var bottomSafe = false

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.SafeAreaFrameLayout)
            topSafe = typedArray.getBoolean(R.styleable.SafeAreaFrameLayout_top_safe, false)
            bottomSafe = typedArray.getBoolean(
                R.styleable.SafeAreaFrameLayout_bottom_safe,
                false
            )
            typedArray.recycle()
        }
        // Installed after the flags are read, so they already hold their XML values.
        ViewCompat.setOnApplyWindowInsetsListener(this, SafeAreaInsetsListener(this))
    }
}
