/*
 * Scales a bitmap to fill outWidth by outHeight while keeping its aspect ratio, cropping the
 * overflow on one axis, with the focus point deciding how much of the overflow falls on each side.
 * The focus point is clamped and kept in the field across calls, and a pooled bitmap is requested
 * first and recycled if it goes unused.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

import com.alibaba.pictures.moimage.MoImageHelper
import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * 根据加减因子（PointF）对图片进行裁剪，类似CenterCrop
 */
class PointFocusCropProcessor(
    @JvmField val outWidth: Int,
    @JvmField val outHeight: Int,
    @JvmField var focusPoint: PointF? = null
) : BitmapProcessor {
    override fun getId(): String = PointFocusCropProcessor::class.java.name

    override fun process(s: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, toTransform: Bitmap): Bitmap {
        // Bitmap.config can be null for some formats, so ARGB_8888 stands in for the pool request.
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val recycle: Bitmap? = bitmapSupplier.get(outWidth, outHeight, config)

        var output = toTransform
        // Zero-sized input, or input already at the target size, is returned as is; the pooled
        // bitmap is then recycled below.
        if (toTransform.width != 0 && toTransform.height != 0
            && (toTransform.width != outWidth || toTransform.height != outHeight)
        ) {
            // Compute the scaling and placement of the bitmap
            val matrix = Matrix()

            // A missing focus point becomes (0,0), the top-left, and this replaces the field for
            // later calls.
            if (focusPoint == null) {
                focusPoint = PointF(0f, 0f)
            }

            // Clamping writes back into the stored PointF, so a point passed in by a caller is
            // changed too.
            focusPoint?.let {
                it.x = if (it.x < 0f) 0f else it.x
                it.x = if (it.x > 1f) 1f else it.x
                it.y = if (it.y < 0f) 0f else it.y
                it.y = if (it.y > 1f) 1f else it.y
            }

            var dx = 0f
            var dy = 0f
            val scale: Float

            // Cross-multiplying compares aspect ratios without division: for 200x100 into 100x100,
            // 20000 > 10000, so scale is 1 by height and dx = (100 - 200) * x, which is -50 for x
            // = 0.5, centring the crop.
            if (toTransform.width * outHeight > toTransform.height * outWidth) {
                scale = outHeight.toFloat() / toTransform.height
                dx = (outWidth - toTransform.width * scale) * (focusPoint?.x ?: 0f)
            } else {
                scale = outWidth.toFloat() / toTransform.width
                dy = (outHeight - toTransform.height * scale) * (focusPoint?.y ?: 0f)
            }

            matrix.setScale(scale, scale)
            // Translation is applied after scaling, so dx and dy are in output pixels.
            matrix.postTranslate(dx + 0.5f, dy + 0.5f)

            // A new bitmap takes its config from MoImageHelper.getDiscardableConfig rather than
            // the pool config chosen above.
            val result = recycle ?: Bitmap.createBitmap(outWidth, outHeight, MoImageHelper.getDiscardableConfig(toTransform))

            MoTransformationUtils.copyDiscardableConfigFrom(toTransform, result)

            Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
            output = result
        }

        // Release the pooled bitmap when it was not used for the output
        if (recycle != null && recycle != output) {
            // Recycled whenever it did not become the output, including when the input was
            // returned unchanged.
            recycle.recycle()
        }

        return output
    }

    companion object
}
