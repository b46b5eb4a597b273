/*
 * Lays out the H5 title bar as a frame. A back text button sits at the start, a single-line title
 * is centred between 56 dp margins, and a right frame holds either text or an image that starts
 * hidden. Sizes are converted from dp with the display density, and updateStyle sets the
 * background by type and resets every text colour.
 */
package com.galvemex.android.h5container.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galvemex.android.h5container.R

/**
 * The H5 page's title bar: a back button on the left, the title in the middle, and an option
 * button (text or image) on the right.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val leftButton: TextView = button(Gravity.START or Gravity.CENTER_VERTICAL)
    private val titleView: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }
    private val rightText: TextView = TextView(context).apply { gravity = Gravity.CENTER }
    private val rightImage: ImageView = ImageView(context).apply {
        id = R.id.titlebar_image
        visibility = View.GONE
    }
    val rightButton: FrameLayout = FrameLayout(context).apply {
        // Text and image share the right frame's centre; the image stays GONE until it is shown,
        // so the text shows by default.
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(rightImage, LayoutParams(dp(24), dp(24), Gravity.CENTER))
        setPadding(dp(12), 0, dp(12), 0)
    }
    private var type = 0

    init {
        addView(leftButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER).apply {
            // Equal 56 dp margins keep the centred title clear of both buttons.
            marginStart = dp(56)
            marginEnd = dp(56)
        })
        addView(rightButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        updateStyle()
    }

    private fun button(gravity: Int) = TextView(context).apply {
        this.gravity = gravity
        setPadding(dp(12), 0, dp(12), 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    }

    /**
     * Rounds down: 12 dp at density 2.625 is 31.5, which gives 31 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** Type 2 is the light bar (dark text on white); others are dark text on transparent. */
    fun setType(type: Int) {
        this.type = type
        updateStyle()
    }

    fun updateStyle() {
        setBackgroundColor(if (type == 2) Color.WHITE else Color.TRANSPARENT)
        // Every type uses the same dark text, and this overwrites any colour set by
        // setRightButtonTextColor, so that colour must be set after setType.
        val text = Color.parseColor("#222222")
        leftButton.setTextColor(text)
        titleView.setTextColor(text)
        rightText.setTextColor(text)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun getTitle(): CharSequence = titleView.text

    fun setLeftButtonText(text: String) {
        leftButton.text = text
    }

    fun setLeftButtonListener(listener: OnClickListener?) {
        leftButton.setOnClickListener(listener)
    }

    fun setRightButtonText(text: String) {
        rightText.text = text
    }

    fun getRightButtonText(): CharSequence = rightText.text

    fun setRightButtonListener(listener: OnClickListener?) {
        // The listener sits on the whole right frame, so taps on its text or on its image both
        // reach it.
        rightButton.setOnClickListener(listener)
    }

    fun setRightButtonTextSize(sp: Int) {
        // Changes only the text; the image keeps its fixed 24 dp size.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
    }

    fun setRightButtonTextColor(color: Int) {
        rightText.setTextColor(color)
    }
}
