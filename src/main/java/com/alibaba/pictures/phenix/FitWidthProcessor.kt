/*
 * Fits a bitmap to targetWidth, or to its own width when targetWidth is not positive, by
 * delegating to MoTransformationUtils.fitToSize with targetHeight passed through unchanged.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import com.taobao.phenix.bitmap.BitmapProcessor

class FitWidthProcessor(val targetWidth: Int, val targetHeight: Int) :
    BitmapProcessor {

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.FitWidthProcessor"
    }

    override fun process(resourceId: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, toFit: Bitmap): Bitmap? {
        var toTransform: Bitmap? = toFit
        val width = if (targetWidth > 0) targetWidth else toFit.width

        val paint = MoTransformationUtils.paint
        toTransform = MoTransformationUtils.fitToSize(bitmapSupplier, toFit, width, targetHeight)
        // A null result from fitToSize falls back to the original bitmap.
        if (toTransform == null) toTransform = toFit
        return toTransform
    }
}
