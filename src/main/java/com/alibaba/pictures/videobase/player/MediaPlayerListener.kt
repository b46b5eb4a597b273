/*
 * Implements every listener callback as an empty body, so subclasses such as PlayerListener and
 * PlayerViewListener override only the events they handle.
 */
package com.alibaba.pictures.videobase.player

open class MediaPlayerListener : IMediaPlayerListener {

    override fun onPrepared() {
    }

    override fun onCurrentPositionUpdate(position: Int) {
    }

    override fun onRealVideoStart() {
    }

    override fun onStop() {
    }

    override fun onError(errorCode: Int) {
    }

    override fun onComplete() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

}
