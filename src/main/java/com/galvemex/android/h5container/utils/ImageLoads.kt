/*
 * Runs image loading and saving in coroutines on one main-thread scope. load downloads and decodes
 * on the IO dispatcher and sets the bitmap back on the main thread; save leaves the download and
 * store to ImageDownloadUtils and answers its callback from the main dispatcher.
 */
package com.galvemex.android.h5container.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.garsavan.basic.utils.ImageDownloadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** The coroutine side of ImageTool. */
object ImageLoads {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others that share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun load(url: String, view: ImageView) {
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    null
                }
            }
            // A null bitmap, from a failed fetch or an undecodable stream, leaves the view's
            // current image unchanged.
            if (bitmap != null) view.setImageBitmap(bitmap)
        }
    }

    fun save(context: Context, url: String, callback: ImageTool.ImageSaveCallback) {
        scope.launch {
            ImageDownloadUtils.downloadAndSaveImageToGallery(context, url)
                .onSuccess { callback.success() }
                .onFailure { callback.error(it.message) }
        }
    }
}
