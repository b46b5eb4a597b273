/*
 * Implements the player interface around MediaPlayer info callbacks, and the only state it tracks
 * is whether video rendering has begun. onInfo sets renderingStarted on the rendering-start event,
 * and isPlaying reports that flag. The position, duration, size, buffer and view queries return
 * fixed zero or null values. Events are written to TLog through logDebug under a single tag.
 */
package com.alibaba.pictures.videobase.player

import android.media.MediaPlayer
import android.view.View
import com.taobao.tao.log.TLog

open class PicturesSystemPlayer internal constructor() : IMediaPlayer, MediaPlayer.OnInfoListener {
    /**
     * Only onInfo sets this, when the first frame renders, and no method in this class resets it;
     * it is public so Java code can read it as a field.
     */
    @JvmField
    var renderingStarted = false

    override fun isPlaying(): Boolean {
        return renderingStarted
    }

    override fun seekTo(position: Long) {

    }

    fun canPause(): Boolean {

        return false
    }

    fun stop() {
        logDebug("stop")
    }

    override fun getBufferPercentage(): Int {

        return 0
    }

    override fun getCurrentPosition(): Long {

        return 0
    }

    override fun getDuration(): Long {

        return 0
    }

    override fun getVideoHeight(): Int {

        return 0
    }

    override fun getVideoView(): View? {

        return null
    }

    override fun getVideoWidth(): Int {

        return 0
    }

    /**
     * Returns false for every event, so the info is never reported as handled; buffering start and
     * end are only logged.
     */
    override fun onInfo(iMediaPlayer: MediaPlayer, what: Int, i1: Int): Boolean {

        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                logDebug("onInfo: MEDIA_INFO_VIDEO_RENDERING_START")
                if (!renderingStarted) {
                    renderingStarted = true
                }
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> logDebug("onInfo: MEDIA_INFO_BUFFERING_START")
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> logDebug("onInfo: MEDIA_INFO_BUFFERING_END")
        }
        return false
    }

    override fun pause() {

        logDebug("pause")
        if (canPause()) {
        }
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun setMuted(muted: Boolean) {

    }

    companion object {

        private val TAG = "VideoBase_SystemPlayer"

        @JvmStatic
        fun logDebug(msg: String) {
            TLog.logi("", TAG, msg)
        }
    }
}
