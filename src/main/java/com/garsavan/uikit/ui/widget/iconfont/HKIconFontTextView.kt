/*
 * A text view that draws its characters in the iconfont typeface loaded from resources, so they
 * render as icon glyphs. The font is set once at construction. On each draw, rotateAngle is read
 * and the canvas is turned around the view's centre before the normal text drawing runs.
 */
package com.garsavan.uikit.ui.widget.iconfont

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.garsavan.resource.R

class HKIconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {

    init {
        typeface =
            ResourcesCompat.getFont(context, R.font.iconfont)
    }

    /**
     * 图标旋转的角度
     */
    @setparam:IntRange(from = 0, to = 360)
    var rotateAngle = 0

    override fun onDraw(canvas: Canvas) {
        // An angle of zero skips the rotation. The pivot uses integer halves, so a width of 25
        // pivots at x 12.
        if (rotateAngle > 0) {
            canvas.rotate(
                rotateAngle.toFloat(),
                (measuredWidth / 2).toFloat(),
                (measuredHeight / 2).toFloat()
            )
        }
        super.onDraw(canvas)
    }
}
