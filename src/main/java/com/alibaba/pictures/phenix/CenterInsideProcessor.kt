/*
 * Shrinks a bitmap to fit inside the target box but never enlarges it, using MoTransformationUtils
 * for the scaling.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import com.alibaba.pictures.moimage.MoImageLogger
import com.taobao.phenix.bitmap.BitmapProcessor

class CenterInsideProcessor(val targetWidth: Int, val targetHeight: Int) : BitmapProcessor {

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.CenterInsideProcessor"
    }

    override fun process(url: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, source: Bitmap): Bitmap? {
        val toFit = source
        var toReuse: Bitmap? = null

        // When only a width is given, fitToSize does the work, and a null result falls back to the
        // source.
        if (targetWidth > 0 && targetHeight <= 0) {
            val paint = MoTransformationUtils.paint
            toReuse = MoTransformationUtils.fitToSize(bitmapSupplier, toFit, targetWidth, targetHeight)
            if (toReuse == null) toReuse = source
        } else if (targetWidth > 0 && targetHeight > 0) {
            val paint = MoTransformationUtils.paint
            // A source that already fits inside both bounds is returned untouched, so small images
            // are not upscaled. Larger ones go through fitCenter.
            if (toFit!!.width <= targetWidth && toFit.height <= targetHeight) {
                MoImageLogger.logDebugTagged("TransformationUtils", "requested target size larger or equal to input, returning input")
                toReuse = source
            } else {
                MoImageLogger.logDebugTagged("TransformationUtils", "requested target size too big for input, fit centering instead")
                toReuse = MoTransformationUtils.fitCenter(bitmapSupplier, toFit, targetWidth, targetHeight)
            }
        } else {
            // A non-positive target width leaves the bitmap unchanged.
            toReuse = source
        }

        return toReuse
    }
}
