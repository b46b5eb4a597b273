/*
 * Both fit functions reduce to one uniform scale factor and hand the work to scaled. scaled
 * truncates the new size, asks the supplier for a bitmap of that size with the source's config,
 * and draws the source in through a scale matrix. When the size would not change, the source
 * itself comes back, so callers can't count on a new bitmap.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.alibaba.pictures.moimage.MoImageHelper
import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * Bitmap scaling shared by the processors; new bitmaps come from the pipeline's supplier.
 */
object MoTransformationUtils {
    /** Filtered, dithered drawing for scaled bitmaps. */
    @JvmField
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * [source] scaled to [width] x [height] keeping its proportions; a size of 0 or less follows
     * from the other one. Null when neither size is given.
     */
    fun fitToSize(supplier: BitmapProcessor.BitmapSupplier, source: Bitmap, width: Int, height: Int): Bitmap? {
        val scale = when {
            // Example: a 400x200 source fitted to 100x100 takes min(0.25, 0.5) = 0.25, giving
            // 100x50 inside the box.
            width > 0 && height > 0 -> minOf(width / source.width.toFloat(), height / source.height.toFloat())
            width > 0 -> width / source.width.toFloat()
            height > 0 -> height / source.height.toFloat()
            else -> return null
        }
        return scaled(supplier, source, scale)
    }

    /** [source] scaled to fit inside [width] x [height], keeping its proportions; null for null. */
    fun fitCenter(supplier: BitmapProcessor.BitmapSupplier, source: Bitmap?, width: Int, height: Int): Bitmap? {
        if (source == null) return null
        if (source.width == width && source.height == height) return source
        return scaled(supplier, source, minOf(width / source.width.toFloat(), height / source.height.toFloat()))
    }

    private fun scaled(supplier: BitmapProcessor.BitmapSupplier, source: Bitmap, scale: Float): Bitmap {
        // Truncated and at least 1, so a tiny scale never asks for an empty bitmap: 3 x 0.25 =
        // 0.75 becomes 1.
        val width = maxOf(1, (source.width * scale).toInt())
        val height = maxOf(1, (source.height * scale).toInt())
        if (width == source.width && height == source.height) return source
        val result = supplier.get(width, height, MoImageHelper.configOf(source))
        copyMetadata(source, result)
        // The matrix uses the truncated size rather than scale so the drawing fills the target
        // exactly: 401 wide at 0.25 gives 100, drawn at 100/401.
        drawTransformed(source, result, Matrix().apply { setScale(width / source.width.toFloat(), height / source.height.toFloat()) })
        return result
    }

    fun copyMetadata(source: Bitmap, target: Bitmap) {
        target.setHasAlpha(source.hasAlpha())
        target.density = source.density
    }

    /**
     * Copies alpha and density like copyMetadata; the config is not touched.
     */
    fun copyDiscardableConfigFrom(source: Bitmap, target: Bitmap) = copyMetadata(source, target)

    fun drawTransformed(source: Bitmap, target: Bitmap, matrix: Matrix) {
        val canvas = Canvas(target)
        canvas.drawBitmap(source, matrix, paint)
        canvas.setBitmap(null)
    }
}
