/*
 * Draws its picture through a matrix built from two parts. baseMatrix fits the drawable into the
 * view and is rebuilt when the size or the drawable changes. suppMatrix holds the user's zoom and
 * pan from the gesture callbacks. Both are combined into drawMatrix, which becomes the image
 * matrix.
 */
package com.garsavan.biz.uikit.ui.browseimage.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its picture fitted to the view and lets it be pinched between
 * [MIN_SCALE] and [MAX_SCALE] and dragged while zoomed, through [CustomGestureDetector].
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), OnGestureListener {

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val detector = CustomGestureDetector(context, this)
    /**
     * The superclass constructor can call setImageDrawable before this class's fields exist, so
     * that call must skip the matrix work until init sets this flag.
     */
    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    /** The zoom over the fitted picture: 1 when not zoomed. */
    val scale: Float
        get() = FloatArray(9).also { suppMatrix.getValues(it) }[Matrix.MSCALE_X]

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean =
        super.setFrame(l, t, r, b).also { updateBaseMatrix() }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        if (!ready) return
        suppMatrix.reset()
        updateBaseMatrix()
    }

    private fun updateBaseMatrix() {
        val d = drawable ?: return
        // There is nothing to fit before layout, or for a drawable without an intrinsic size.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // For example, a 200x100 picture in a 400x400 view is scaled by 2 and moved down by 100 to
        // center it.
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        applyMatrix()
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // At the start of a touch, a zoomed picture stops the parent pager from taking the drag.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        // For example, scale 2.5 and factor 1.5 give 3.75, which is clamped to 3, so the factor
        // applied is 1.2.
        val target = (scale * scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
        val factor = target / scale
        suppMatrix.postScale(factor, factor, focusX, focusY)
        // At the minimum the pan is cleared too, so the picture returns to its fitted place.
        if (target <= MIN_SCALE) suppMatrix.reset()
        applyMatrix()
    }

    override fun onDrag(dx: Float, dy: Float) {
        if (scale <= 1f) return
        suppMatrix.postTranslate(dx, dy)
        applyMatrix()
    }

    override fun onFling(startX: Float, startY: Float) {}

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }
}
