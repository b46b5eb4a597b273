/*
 * process never returns a bitmap: every call throws NullPointerException, which propagates to
 * whoever invoked the processor.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import com.taobao.phenix.bitmap.BitmapProcessor

class DownloaderBitmapProcessor: BitmapProcessor {

    override fun getId(): String = "com.alibaba.pictures.phenix.DownloaderBitmapProcessor"
    override fun process(url: String, pool: BitmapProcessor.BitmapSupplier, source: Bitmap): Bitmap? {
        throw NullPointerException()
    }
}
