/*
 * Scales a bitmap so it covers targetWidth × targetHeight and crops the overflow equally from both
 * sides, drawing into a bitmap from the supplier through MoTransformationUtils. The source is
 * returned as is when either target is not positive, when either source side is zero, or when it
 * already has the target size.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Matrix
import com.taobao.phenix.bitmap.BitmapProcessor

class CenterCropProcessor(val targetWidth: Int, val targetHeight: Int) : BitmapProcessor {

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.CenterCropProcessor"
    }

    override fun process(url: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, source: Bitmap): Bitmap? {
        var source: Bitmap? = source
        if (targetHeight > 0 && targetWidth > 0) {
            val paint = MoTransformationUtils.paint
            if (source?.getWidth() != 0 && source?.getHeight() != 0
                && (source?.getWidth() != targetWidth || source?.getHeight() != targetHeight)
            ) {
                val m = Matrix()
                val widthPercentage = targetWidth / source!!.width.toFloat()
                val heightPercentage = targetHeight / source!!.height.toFloat()

                // Compares aspect ratios by cross-multiplying integers. For example, 200×100 into
                // 100×100 gives 20000 > 10000, so it scales by the height ratio 1.0 and centres
                // with dx = (100 − 200) × 0.5 = −50, which crops 50 pixels from each side.
                val widthFirst: Boolean = source!!.width * targetHeight > source!!.height * targetWidth
                val scaleX: Float
                val scaleY: Float
                val dx: Float
                val dy: Float
                if (widthFirst) {
                    scaleX = heightPercentage
                    scaleY = heightPercentage
                    dx = (targetWidth - source!!.width * scaleX) * 0.5f
                    dy = 0f
                } else {
                    scaleX = widthPercentage
                    scaleY = widthPercentage
                    dx = 0f
                    dy = (targetHeight - source!!.height * scaleY) * 0.5f
                }

                m.setScale(scaleX, scaleY)
                // Each offset is shifted by 0.5 and truncated to a whole pixel before translating.
                m.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())

                val newConfig = if (source!!.config != null) source!!.config else Bitmap.Config.ARGB_8888
                val result = bitmapSupplier[targetWidth, targetHeight, newConfig!!]
                MoTransformationUtils.copyMetadata(source, result)
                MoTransformationUtils.drawTransformed(source, result, m)
                return result
            }
        }
        return source
    }
}
