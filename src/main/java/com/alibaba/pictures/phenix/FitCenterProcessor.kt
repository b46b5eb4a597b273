/*
 * Fits a bitmap into targetWidth × targetHeight through MoTransformationUtils.fitCenter when both
 * targets are positive. Otherwise the source passes through unchanged.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import com.taobao.phenix.bitmap.BitmapProcessor

class FitCenterProcessor(val targetWidth: Int, val targetHeight: Int) : BitmapProcessor {

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.FitCenterProcessor"
    }

    override fun process(url: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, source: Bitmap): Bitmap? {
        var source: Bitmap? = source
        if (targetHeight > 0 && targetWidth > 0) {
            val paint = MoTransformationUtils.paint
            // The result of fitCenter is returned directly, with no fallback to the source.
            source =
                MoTransformationUtils.fitCenter(bitmapSupplier, source, targetWidth, targetHeight)
        }

        return source
    }
}
