/*
 * Video layer that shows a cover image taken from the first sync frame of the bound video.
 * bindData launches a coroutine on the IO dispatcher, collects the bitmap the flow emits, and
 * hands it to the main thread for imageCover. imageCover must be initialized before a frame
 * arrives.
 */
package com.garsavan.biz.uikit.ui.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import com.alibaba.pictures.videobase.controller.VideoSrcData
import com.alibaba.pictures.videobase.layer.BaseLayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlayStartUILayer : BaseLayer(), CoroutineScope {

    private lateinit var imageCover: ImageView

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    fun bindData(data: VideoSrcData) {
        launch {
            // A null videoSrcUrl ends the coroutine here.
            val videoUrl = data.videoSrcUrl ?: return@launch
            getVideoFirstFrame(videoUrl).collect { bitmap ->
                withContext(Dispatchers.Main) {
                    imageCover.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Emits the frame, or null if setDataSource or frame extraction throws; the retriever is
     * released in every case.
     */
    private fun getVideoFirstFrame(videoPath: String): Flow<Bitmap?> = flow {
        val mm = MediaMetadataRetriever()
        try {
            mm.setDataSource(videoPath)
            val frameAtTime = mm.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            // if videoUrl's format is some unsupported format, this method will return a nullable bitmap.
            emit(frameAtTime)
        } catch (e: Exception) {
            emit(null)
        } finally {
            mm.release()
        }
    }
}
