/*
 * Hosts a FrameLayout that receives MediaPlayer and TextureView surface callbacks and tracks
 * playback in currentState, an integer taken from the STATE_ constants. The error, preparation and
 * completion callbacks move currentState and forward to iMediaPlayerListener. Info events pass to
 * busiInfoListener, and the size and buffering callbacks update videoWidth, videoHeight and
 * bufferPercentage. seekTo either seeks at once in an active state or stores the target in
 * seekPosition. The Handler callback answers the position message by reporting getCurrentPosition
 * to the listener.
 */
package com.alibaba.pictures.videobase.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.alibaba.pictures.videobase.player.IMediaPlayerListener
import com.alibaba.pictures.videobase.player.VideoAspectRatio
import com.alibaba.pictures.videobase.utils.LogUtil

class SystemMediaPlayerView(context: Context) : FrameLayout(context), MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener,
        MediaPlayer.OnBufferingUpdateListener, Handler.Callback {

    private var mediaPlayer: MediaPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set

    val duration: Long = 0

    /**
     * Starts at STATE_ERROR, which isInInitialState counts as initial, so getCurrentPosition
     * returns -1 until onPrepared moves the state.
     */
    var currentState = STATE_ERROR
        private set

    /**
     * A value of -1 means no stored target; seekTo stores only values above 500.
     */
    private var seekPosition: Long = -1

    private var prepared = false
    private var videoSource: String? = null
    var bufferPercentage = 0
        private set
    private var busiInfoListener: MediaPlayer.OnInfoListener? = null

    var iMediaPlayerListener: IMediaPlayerListener? = null
    private var isSourceSet: Boolean = false

    /**
     * True in the idle, initialized, error and stopped states; prepared, playing, paused and
     * completed count as active.
     */
    val isInInitialState: Boolean
        get() = currentState == STATE_IDLE || currentState == STATE_INITIALIZED
                || currentState == STATE_ERROR || currentState == STATE_STOPPED

    fun seekTo(l: Long) {
        LogUtil.log(TAG, "seekTo: $l, currentState = $currentState")
        // Negative positions are ignored entirely and leave any stored target unchanged.
        if (l >= 0) {
            if (currentState == STATE_PLAYING || currentState == STATE_PAUSED || currentState == STATE_PREPARED || currentState == STATE_PLAYBACK_COMPLETED) {
                //直接跳转
                seekPosition = -1
                // SEEK_CLOSEST needs API 26, so below that level no seek call is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer?.seekTo(l, MediaPlayer.SEEK_CLOSEST)
                }
            } else {//暂存跳转位置
                // For example, seekTo(300) while idle stores -1, and seekTo(1200) stores 1200.
                seekPosition = if (l > 500) {
                    l
                } else {
                    -1
                }
            }
        }
    }

    /**
     * Returns true only for a non-empty source, which also sets isSourceSet; null or empty input
     * returns false and leaves the flag untouched.
     */
    fun setDataSource(videoSource: String?): Boolean {
        try {
            if (!TextUtils.isEmpty(videoSource)) {
                isSourceSet = false

                isSourceSet = true
                return true
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }


    /**
     * Returns -1 in any initial state and 0 in every active state.
     */
    fun getCurrentPosition(): Int {
        if (isInInitialState) {
            return -1
        }
        when (currentState) {
            STATE_PREPARED ->
                return 0
            else -> return 0
        }

    }

    /**
     * Always returns true, so every message counts as handled whether or not it is the position
     * message or a listener is set.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_UPDATE_POSITION -> {
                iMediaPlayerListener?.let {
                    it.onCurrentPositionUpdate(getCurrentPosition())
                    return true
                }
            }
        }
        return true
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        bufferPercentage = percent
    }

    /**
     * Completion after an error is ignored, so the error state is not overwritten.
     */
    override fun onCompletion(mp: MediaPlayer) {
        if (currentState == STATE_ERROR) {
            return
        }
        currentState = STATE_PLAYBACK_COMPLETED
        iMediaPlayerListener?.let {
            it.onComplete()
        }
    }

    /**
     * Only what is forwarded, and extra is dropped. Returning false marks the error as unhandled,
     * so MediaPlayer then calls any completion listener; onCompletion sees STATE_ERROR and returns
     * early.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        currentState = STATE_ERROR
        iMediaPlayerListener?.let {
            it.onError(what)
        }
        return false
    }

    /**
     * Forwards each event to busiInfoListener when one is set but ignores its result and always
     * returns false.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (busiInfoListener != null) {
            busiInfoListener!!.onInfo(mp, what, extra)
        }
        return false
    }

    /**
     * Sets prepared, which setMuted requires together with an active state.
     */
    override fun onPrepared(mp: MediaPlayer) {
        LogUtil.log("onPrepared")
        prepared = true
        currentState = STATE_PREPARED
    }

    /**
     * Keeps the newest texture. When one was already held, the old Surface and then the old
     * texture are released, and a new Surface is built only when videoSource is non-empty.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (surfaceTexture == null) {
            surfaceTexture = surface
        } else {
            val oldTexture = surfaceTexture
            surfaceTexture = surface
            this.surface?.release()
            this.surface = null
            oldTexture?.release()
        }
        if (!TextUtils.isEmpty(videoSource)) {
            try {
                // The Surface is built from the held texture while a source is set; a new texture
                // discards the previous Surface so it is built again here.
                if (this.surface == null) {
                    this.surface = Surface(surfaceTexture)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, i: Int, i1: Int) {

    }

    /**
     * Returning true lets the TextureView release the texture; while this view holds
     * surfaceTexture it returns false and keeps ownership.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return surfaceTexture == null
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }


    fun setBusiInfoListener(busiInfoListener: MediaPlayer.OnInfoListener) {
        this.busiInfoListener = busiInfoListener
    }

    fun setMuted(muted: Boolean) {
        if (!isInInitialState && prepared) {
            if (muted) {
            } else {
            }
        }

    }


    fun setVideoAspectRatio(videoAspectRatio: VideoAspectRatio) {
        videoAspectRatio?.let {

        }
    }

    fun getVideoView(): View {
        return this
    }

    /**
     * A null or empty path, or one equal to videoSource, returns early; any other path goes to
     * setDataSource.
     */
    fun setVideoSource(path: String?) {
        if (path == null || path.length == 0) {
            return
        }
        if (path == this.videoSource) {
            return
        }
        setDataSource(path)
    }

    companion object {

        private val TAG = "SystemMediaPlayerView"

        /**
         * The values are compared only for equality, so their order (paused 5 sits between
         * prepared 4 and playing 6) carries no meaning.
         */
        private val STATE_ERROR = -1
        private val STATE_IDLE = 0
        private val STATE_INITIALIZED = 1
        private val STATE_PREPARED = 4
        private val STATE_PLAYING = 6
        private val STATE_PAUSED = 5
        private val STATE_STOPPED = 7
        private val STATE_PLAYBACK_COMPLETED = 8

        /**
         * The message what value that handleMessage answers with a position update.
         */
        private val MSG_UPDATE_POSITION = 1
    }
}
