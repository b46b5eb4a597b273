/*
 * Internal MediaPlayerListener subclass that overrides each playback callback: prepared, position
 * update, real video start, start, pause, stop, completion and error.
 */
package com.alibaba.pictures.videobase.controller

import com.alibaba.pictures.videobase.player.MediaPlayerListener

internal class VideoPlayerListener : MediaPlayerListener() {

    override fun onPrepared() {
        throw NullPointerException()
    }

    override fun onCurrentPositionUpdate(position: Int) {
        throw NullPointerException()
    }

    override fun onRealVideoStart() {
        throw NullPointerException()
    }

    override fun onStop() {
        throw NullPointerException()
    }

    override fun onError(errorCode: Int) {
        throw NullPointerException()
    }

    override fun onComplete() {
        throw NullPointerException()
    }

    override fun onPause() {
        throw NullPointerException()
    }

    override fun onStart() {
        throw NullPointerException()
    }

}
