/*
 * Fetches through Phenix and reports each outcome twice: first to MoImageManager.monitor when one
 * is set, then to the caller's listener. Failures are also logged and handed on in a
 * MoImageLoadException with the pipeline's error as cause.
 */
package com.alibaba.pictures.moimage

import android.content.Context
import android.graphics.Bitmap
import com.taobao.phenix.intf.Phenix

/**
 * Downloads [url] to a Bitmap through the image pipeline; the listener hears on the main thread.
 */
class MoImageDownloader(private val context: Context) {
    var url: String? = null

    fun download(listener: DownloadImgListener<Bitmap>) {
        // Read once, so the check and the fetch see the same URL even if url changes meanwhile.
        val target = url
        if (target.isNullOrEmpty()) {
            listener.onFail(MoImageLoadException("empty url", null), target)
            return
        }
        Phenix.instance().load(target).fetch(object : Phenix.Listener {
            override fun onSuccess(bitmap: Bitmap, url: String) {
                MoImageManager.monitor?.onLoadSuccess(url)
                listener.onSuccess(bitmap, url)
            }

            override fun onFailure(error: Throwable, url: String) {
                MoImageLogger.logErrorTagged("MoImageDownloader", "download-$url-$error")
                MoImageManager.monitor?.onLoadFail(url, error)
                listener.onFail(MoImageLoadException(error.message, error), url)
            }
        })
    }
}
