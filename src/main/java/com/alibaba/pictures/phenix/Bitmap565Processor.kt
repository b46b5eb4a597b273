/*
 * Converts ARGB_8888 bitmaps to RGB_565 by redrawing them into a bitmap from the pool. In every
 * other case the source is returned unchanged: when MoImageManager.config is null, when the source
 * is already RGB_565 or has another config, when the pooled bitmap is recycled, or when an
 * exception is caught.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.alibaba.pictures.moimage.MoImageLogger
import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.bitmap.BitmapProcessor

class Bitmap565Processor: BitmapProcessor {

    override fun process(resourceId: String, pool: BitmapProcessor.BitmapSupplier, source: Bitmap): Bitmap? {
        try {
            MoImageManager.config ?: kotlin.run {
                MoImageLogger.d("Bitmap565", "1. Orange disableUse565()=true url=$resourceId")
                return source
            }

            if (source.config == Bitmap.Config.RGB_565) {
                MoImageLogger.d("Bitmap565", "2. Bitmap config=RGB_565，不需要转换， url=$resourceId")
                return source
            }
            if (source.config === Bitmap.Config.ARGB_8888) {
                val width = source.width
                val height = source.height
                val bitmap = pool.get(width, height, Bitmap.Config.RGB_565)
                if (!bitmap.isRecycled) {
                    // RGB_565 has no alpha channel, so filling with white first makes transparent
                    // source pixels come out white instead of showing whatever the pooled bitmap
                    // last held.
                    bitmap.eraseColor(Color.WHITE)
                    val canvas = Canvas(bitmap)
                    canvas.drawBitmap(source, null, Rect(0, 0, width, height), null)
                    canvas.setBitmap(null)
                    MoImageLogger.d("Bitmap565", "3. Bitmap 被转换成565， url=$resourceId")
                    return bitmap
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return source
    }

    override fun getId(): String = "com.alibaba.pictures.phenix.Bitmap565Processor"
}
