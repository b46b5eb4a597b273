/*
 * Wraps a BitmapProcessor, keeping its id and handing it a Proxy565BitmapSupplier in place of the
 * original supplier, so its allocations follow the RGB_565 rule.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * 代理一层Processor，供BitmapSupplier透传
 */
internal class Proxy565Processor(private val processor: BitmapProcessor) : BitmapProcessor {
  override fun getId(): String {
    return processor.id
  }

  override fun process(url: String, bitmapSupplier: BitmapProcessor.BitmapSupplier, toTransform: Bitmap): Bitmap {
    return processor.process(url, Proxy565BitmapSupplier(bitmapSupplier, url, processor), toTransform)
  }
}
