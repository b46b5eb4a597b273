/*
 * Provides a FrameLayout that forwards the player interface to an optional videoPlayer, returning
 * zero, false or null while none is attached. Calls made before playback starts are kept rather
 * than lost: pause sets pausePending, seekTo stores pendingSeek and setMuted keeps muted.
 * PlayerListener replays these on real video start and fans events out to listeners. playTokenId
 * gets a fresh random UUID for each view.
 */
package com.alibaba.pictures.videobase.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.alibaba.pictures.videobase.player.IMediaPlayer
import com.alibaba.pictures.videobase.player.IMediaPlayerListener
import com.alibaba.pictures.videobase.player.SourceType
import com.alibaba.pictures.videobase.player.VideoAspectRatio
import com.alibaba.pictures.videobase.utils.LogUtil
import java.util.UUID

/**
 * 播放器View
 */
open class BaseVideoView : FrameLayout, IMediaPlayer {
    var videoPlayer: IMediaPlayer? = null

    @JvmField
    val listeners: ArrayList<IMediaPlayerListener> = ArrayList()
    @JvmField
    var muted = false
    /**
     * A value of -1 means no seek is queued; PlayerListener replays values above zero on real
     * video start.
     */
    @JvmField
    var pendingSeek: Long = -1L
    /**
     * Set when pause arrives before the player reports playing; PlayerListener pauses the player
     * on real video start and clears this.
     */
    @JvmField
    var pausePending = false

    var playTokenId: String? = UUID.randomUUID().toString()

    /**
     * Video aspect ratio
     */
    private var videoAspectRatio = VideoAspectRatio.DEFAULT

    /******************** CONSTRUCTOR *********************/

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /******************** PUBLIC  *********************/

    override fun getVideoWidth(): Int {
        // The inner return leaves the method with the player's width, so 0 is returned only when
        // videoPlayer is null.
        return videoPlayer?.let {
            return it.getVideoWidth()
        }
                ?: 0
    }

    override fun getVideoHeight(): Int {
        return videoPlayer?.let {
            return it.getVideoHeight()
        }
                ?: 0
    }

    final override fun isPlaying() = videoPlayer?.isPlaying() ?: false

    override fun getDuration() = videoPlayer?.getDuration() ?: 0L

    override fun getCurrentPosition() = videoPlayer?.getCurrentPosition() ?: 0L

    /**
     * With no player, or with a player not yet playing, the pause is deferred instead of being
     * sent.
     */
    final override fun pause() {
        if (videoPlayer?.isPlaying() == true) {
            LogUtil.log(TAG, "pause immediately")
            videoPlayer?.pause()
        } else {
            LogUtil.log(TAG, "pause pending ${hashCode()}")
            pausePending = true
        }
    }

    /**
     * With a player attached, the seek is issued at once and nothing is queued. Without one,
     * positions up to 5000 are dropped: seekTo(3000) leaves pendingSeek at -1, and seekTo(8000)
     * stores 8000.
     */
    final override fun seekTo(position: Long) {
        var seekPendingOperation: Long = position
        videoPlayer?.let {
            it.seekTo(seekPendingOperation)
            seekPendingOperation = -1
        } ?: let {
            if (seekPendingOperation <= 5000) {
                seekPendingOperation = -1
            }
        }
        this.pendingSeek = seekPendingOperation
    }

    open fun setVideoAspectRatio(videoAspectRatio: VideoAspectRatio) {
        LogUtil.log(TAG, "setVideoAspectRatio:$videoAspectRatio")

    }

    override fun getVideoView(): View? {
        return videoPlayer?.getVideoView()
    }

    override fun getSessionId(): String? {
        return videoPlayer?.getSessionId()
    }

    override fun getBufferPercentage(): Int {

        return videoPlayer?.getBufferPercentage() ?: 0
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        videoPlayer?.setMuted(muted)
    }

    open fun getVideoSrc(): String? {
        return null
    }

    fun setRelease(release: Boolean) {

    }

    fun getVideoSrcType(): SourceType? {
        return null
    }

    /******************** INTERNAL  *********************/

    companion object {

        internal const val DEFAULT_VALUE = 0

        internal val TAG = "BaseVideoView"
    }
}
