/*
 * Defines the controls and queries a player exposes: play state, seeking, position, duration,
 * video size, rendering view, session id, pausing and muting.
 */
package com.alibaba.pictures.videobase.player

import android.view.View

interface IMediaPlayer {

    fun isPlaying(): Boolean

    fun seekTo(position: Long)

    fun getBufferPercentage(): Int

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun getSessionId(): String?

    fun getVideoHeight(): Int

    fun getVideoView(): View?

    fun getVideoWidth(): Int

    fun pause()

    fun setMuted(muted: Boolean)
}
