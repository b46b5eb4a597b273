/*
 * Scales a bitmap uniformly so its height becomes targetHeight, or keeps its own height when
 * targetHeight is not positive, and lets the width follow the aspect ratio. The output comes from
 * the supplier, with Bitmap.createBitmap used when the supplier gives null, and metadata is copied
 * before drawing.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.alibaba.pictures.moimage.MoImageHelper
import com.taobao.phenix.bitmap.BitmapProcessor

class FitHeightProcessor(val targetWidth: Int, val targetHeight: Int) :
    BitmapProcessor {

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.FitHeightProcessor"
    }

    override fun process(url: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, toTransform: Bitmap): Bitmap? {
        var toTransform: Bitmap? = toTransform
        val height = if (targetHeight > 0) targetHeight else toTransform!!.height

        val paint = MoTransformationUtils.paint
        var toReuse: Bitmap? = null
        if (toTransform != null) {
            // targetWidth is used only in this check. When it does not match the source width, the
            // bitmap is redrawn even if its height is already right.
            if (toTransform!!.width == targetWidth
                && toTransform!!.height == height
            ) {
                toReuse = toTransform
            } else {
                // For example, a 400×200 source with targetHeight 100 gives scale 0.5 and a
                // 200×100 output. The fractional width is truncated by toInt.
                val scale = height / toTransform!!.height.toFloat()
                val m = Matrix()
                val matrixWidth = toTransform!!.width * scale
                val minWidth = if (toTransform!!.config != null) toTransform!!.config else Bitmap.Config.ARGB_8888

                toReuse = bitmapSupplier[matrixWidth.toInt(), height, minWidth!!]
                m.setScale(scale, scale)
                // Both offsets truncate to 0, so the scaled image is drawn at the top-left corner.
                m.postTranslate((0.5f + 0.0f).toInt().toFloat(), (0.5f + 0.0f).toInt().toFloat())
                if (toReuse == null) {
                    toReuse = Bitmap.createBitmap(
                        toTransform!!.width, (toTransform!!.height * scale).toInt(), MoImageHelper.configOf(
                            toTransform
                        )
                    )
                }
                MoTransformationUtils.copyMetadata(toTransform, toReuse)
                val canvas = Canvas(toReuse)
                canvas.drawBitmap(toTransform, m, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
                canvas.setBitmap(null)
            }
        }

        toTransform = toReuse ?: toTransform
        return toTransform
    }
}
