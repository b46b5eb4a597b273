/*
 * Builds a two-button row for dialogs. The setters only store text, listeners and layout, and
 * renderView applies them: buttons without text are hidden, layout 1 puts the buttons side by side
 * in equal halves, and any other layout stacks them at full width.
 */
package com.galvemex.android.h5container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * A dialog's button bar: negative and positive buttons side by side (layout 1) or stacked
 * (others); a button without text is hidden.
 */
class DialogBottomButtonGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val negativeBtn = Button(context)
    val positiveBtn = Button(context)
    private var buttonLayout = 1

    init {
        addView(negativeBtn)
        addView(positiveBtn)
        // Runs before any text is set, so both buttons start hidden; callers must call renderView
        // again after using the setters.
        renderView()
    }

    fun setNegativeButton(text: String?, listener: OnClickListener?) {
        negativeBtn.text = text
        negativeBtn.setOnClickListener(listener)
    }

    fun setPositiveButton(text: String?, listener: OnClickListener?) {
        positiveBtn.text = text
        positiveBtn.setOnClickListener(listener)
    }

    fun setButtonLayout(layout: Int) {
        buttonLayout = layout
    }

    fun renderView() {
        orientation = if (buttonLayout == 1) HORIZONTAL else VERTICAL
        for (button in listOf(negativeBtn, positiveBtn)) {
            button.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Zero width with weight 1 splits the row equally between the visible buttons.
            button.layoutParams = if (buttonLayout == 1) LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            else LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }
}
