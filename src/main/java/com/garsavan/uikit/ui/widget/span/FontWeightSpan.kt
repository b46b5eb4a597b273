/*
 * A span that swaps the paint's typeface for a weight-adjusted copy of it, falling back to the
 * default typeface when none is set. The same change is applied when measuring and when drawing,
 * so measured widths match the drawn glyphs. On API 28 and above, weight 500 non-italic is
 * requested; older versions use the style-based overload.
 */
package com.garsavan.uikit.ui.widget.span

import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontWeightSpan : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        applyFontWeight(tp)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyFontWeight(textPaint)
    }

    companion object {
        private fun applyFontWeight(paint: TextPaint) {
            val old = paint.typeface ?:Typeface.DEFAULT
            paint.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(old, 500, false)
            } else {
                Typeface.create(old, 0)
            }
        }
    }
}
