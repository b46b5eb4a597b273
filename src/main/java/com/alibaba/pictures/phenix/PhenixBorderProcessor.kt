/*
 * Redraws a bitmap into a pooled or newly allocated ARGB_8888 bitmap of the same size, optionally
 * stroking a border first and then filling the image clipped to a circle or rounded rectangle
 * inside it. The shape settings come from the roundingParams field, which has to be set before
 * process runs; while it is null the input bitmap is returned untouched. The content path is sized
 * so its edge meets the stroke's inner edge, so border and image do not overlap.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.alibaba.pictures.moimage.MoImageLogger
import com.alibaba.pictures.moimage.MoImageViewState
import com.taobao.phenix.bitmap.BitmapProcessor

class PhenixBorderProcessor : BitmapProcessor {

    /**
     * Read on each process call; null disables the effect and makes process return the input
     * bitmap itself.
     */
    @JvmField
    var roundingParams: MoImageViewState.RoundingParams? = null

    override fun process(s: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, toTransform: Bitmap): Bitmap {
        return roundingParams?.run {
            val radii = radius
            val width = toTransform.width
            val height = toTransform.height
            val config = Bitmap.Config.ARGB_8888

            // Prefer a pooled bitmap, otherwise allocate a new one
            val recycled: Bitmap? = bitmapSupplier.get(width, height, config)
            // Either the pooled bitmap or a fresh one, both requested with the input's width and
            // height, so the paths below use the input's coordinates directly.
            val finalBmp: Bitmap
            if (recycled == null) {
                finalBmp = Bitmap.createBitmap(width, height, config)
                MoImageLogger.log(
                    "borderCrop: creat new Bitmap + w=" + width + ",h=" + height + "this=" + MoTransformationUtils.toString()
                )
            } else {
                finalBmp = recycled
                MoImageLogger.log(
                    "borderCrop: use recycle Bitmap + w=" + width + ",h=" + height + "this=" + MoTransformationUtils.toString()
                )
            }

            val canvas = Canvas(finalBmp)

            // Border stroke, drawn first
            if (borderWidth > 0) {
                val borderPaint = Paint()
                // A border color of 0 falls back to dark gray, so fully transparent black cannot
                // be chosen as a border color.
                borderPaint.color = if (borderColor == 0) Color.DKGRAY else borderColor
                borderPaint.strokeWidth = borderWidth
                borderPaint.style = Paint.Style.STROKE
                borderPaint.isAntiAlias = true
                val borderPath = Path()
                if (roundAsCircle) {
                    val size = Math.min(width, height).toFloat()
                    // A stroke is centred on its path, so the radius is shrunk by half the width
                    // to keep the outer edge at half the short side: for 100x80 with width 4 the
                    // radius is 38 and the stroke spans 36 to 40.
                    borderPath.addCircle(width / 2.0f, height / 2.0f, (size - borderWidth) / 2, Path.Direction.CCW)
                } else {
                    // The half-width inset puts the stroke's outer edge on the bitmap edge, for
                    // the same reason as the circle case.
                    val inset = borderWidth / 2
                    borderPath.addRoundRect(
                        RectF(inset, inset, width - inset, height - inset),
                        radii,
                        Path.Direction.CCW
                    )
                }
                canvas.drawPath(borderPath, borderPaint)
            }

            // Image content, clipped inside the border
            val paint = Paint()
            // The CLAMP shader paints the source at its own pixel positions without scaling, so
            // the path only decides which pixels show.
            paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            val path = Path()
            if (roundAsCircle) {
                val size = Math.min(width, height).toFloat()
                // Radius size/2 minus the full width equals the stroke's inner edge, 40 - 4 = 36
                // in the 100x80 example, so the content meets the border without overlap; with no
                // border it fills the whole circle.
                path.addCircle(width / 2.0f, height / 2.0f, size / 2 - borderWidth, Path.Direction.CCW)
            } else {
                // Insetting by the full border width matches the stroke's inner edge, and the same
                // radii are used for both paths.
                path.addRoundRect(
                    RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth),
                    radii,
                    Path.Direction.CCW
                )
            }
            canvas.drawPath(path, paint)
            // Detaches the output bitmap from the canvas before it is returned.
            canvas.setBitmap(null)
            finalBmp
        } ?: toTransform
    }

    override fun getId(): String = PhenixBorderProcessor::class.java.name
}
