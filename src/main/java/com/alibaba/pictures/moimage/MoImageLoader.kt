package com.alibaba.pictures.moimage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.taobao.phenix.intf.Phenix
import java.util.WeakHashMap

/**
 * Loads the image at [uri] into an ImageView through the image pipeline.
 */
class MoImageLoader(private val context: Context) {
    var uri: Uri? = null
    private val viewState = MoImageViewState()

    fun viewState(): MoImageViewState = viewState

    /**
     * Shows the image in [view] once loaded, unless a later load has taken the view meanwhile;
     * without a uri the view is left as it is.
     */
    fun into(view: ImageView) {
        val url = uri?.toString() ?: return
        val load = Any()
        latestLoads[view] = load
        Phenix.instance().load(url).fetch(object : Phenix.Listener {
            override fun onSuccess(bitmap: Bitmap, url: String) {
                MoImageManager.monitor?.onLoadSuccess(url)
                if (latestLoads[view] === load) view.setImageBitmap(bitmap)
            }

            override fun onFailure(error: Throwable, url: String) {
                MoImageLogger.logErrorTagged("MoImageLoader", "load-$url-$error")
                MoImageManager.monitor?.onLoadFail(url, error)
            }
        })
    }

    private companion object {
        /** The last load started into each view; views are held weakly. */
        val latestLoads = WeakHashMap<ImageView, Any>()
    }
}
