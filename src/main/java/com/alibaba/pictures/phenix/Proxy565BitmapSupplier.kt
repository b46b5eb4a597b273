/*
 * Wraps a Phenix BitmapSupplier so that, once MoImageManager has a config, each bitmap a processor
 * requests is allocated as RGB_565 and erased to white. Without a config the caller's width,
 * height and config pass straight through to the wrapped supplier.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Color
import com.alibaba.pictures.moimage.MoImageLogger
import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.bitmap.BitmapProcessor

internal class Proxy565BitmapSupplier(
    private val supplier: BitmapProcessor.BitmapSupplier,
    private val url: String?,
    private val realProcessor: BitmapProcessor
) : BitmapProcessor.BitmapSupplier {
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        // MoImage 未设置配置时不使用565，按调用者传入的配置创建
        val disableUse565 = MoImageManager.config == null
        if (MoImageManager.isLoggable()) {
            MoImageLogger.d(
                "Bitmap565",
                "0. ${realProcessor::class.java.simpleName} BitmapSupplier disableUse565()=$disableUse565  url=$url"
            )
        }
        return if (disableUse565) {
            supplier.get(width, height, config)
        } else {
            // The caller's config is ignored here, and the bitmap is filled with opaque white
            // before the processor draws into it.
            val bitmap: Bitmap = supplier.get(width, height, Bitmap.Config.RGB_565)
            // Calling eraseColor on a recycled bitmap throws, so a recycled bitmap is returned as
            // it is.
            if (!bitmap.isRecycled) {
                bitmap.eraseColor(Color.WHITE)
            }
            bitmap
        }
    }
}
