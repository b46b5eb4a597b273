/*
 * Relays each player event, in list order, to every listener registered on the owning
 * BaseVideoView. Once playback really starts, it applies that view's deferred state: it notifies
 * listeners first, then performs a pending pause, then a pending seek, and then reapplies the
 * stored mute setting. onStart also reapplies mute after notifying listeners.
 */
package com.alibaba.pictures.videobase.view

import com.alibaba.pictures.videobase.player.MediaPlayerListener
import com.alibaba.pictures.videobase.utils.LogUtil

internal class PlayerListener(private val videoView: BaseVideoView) : MediaPlayerListener() {

    override fun onPrepared() {
        for (listener in videoView.listeners) {
            listener.onPrepared()
        }
    }

    override fun onCurrentPositionUpdate(position: Int) {
        LogUtil.logDetail(BaseVideoView.TAG, "onCurrentPositionUpdate, position: $position")
        for (listener in videoView.listeners) {
            listener.onCurrentPositionUpdate(position)
        }
    }

    override fun onRealVideoStart() {
        for (listener in videoView.listeners) {
            listener.onRealVideoStart()
        }
        LogUtil.log(BaseVideoView.TAG, "onRealVideoStart, pause pending: " + videoView.pausePending
                + ", pendingSeek:" + videoView.pendingSeek + ", " + videoView.hashCode())

        // The pause goes straight to videoPlayer, not through the view's pause, so it is not
        // deferred again when the player does not report playing yet.
        if (videoView.pausePending) {
            val videoPlayer = videoView.videoPlayer
            videoPlayer?.pause()
            videoView.pausePending = false
        }
        // The view's seekTo issues the seek on the attached player; with no player it may store
        // the value again, but the next line clears pendingSeek in every case.
        if (videoView.pendingSeek > 0) {
            videoView.seekTo(videoView.pendingSeek)
            videoView.pendingSeek = -1
        }
        videoView.setMuted(videoView.muted)
    }

    override fun onStop() {
        for (listener in videoView.listeners) {
            listener.onStop()
        }
    }

    override fun onError(errorCode: Int) {
        for (listener in videoView.listeners) {
            listener.onError(errorCode)
        }
    }

    override fun onComplete() {
        for (listener in videoView.listeners) {
            listener.onComplete()
        }
    }

    override fun onPause() {
        for (listener in videoView.listeners) {
            listener.onPause()
        }
    }

    override fun onStart() {
        for (listener in videoView.listeners) {
            listener.onStart()
        }
        videoView.setMuted(videoView.muted)
    }
}
