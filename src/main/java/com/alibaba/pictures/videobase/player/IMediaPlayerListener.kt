/*
 * Receives the playback lifecycle callbacks: preparation, start, real video start, pause, stop,
 * completion, error codes and position updates.
 */
package com.alibaba.pictures.videobase.player

interface IMediaPlayerListener {

    fun onPrepared()

    fun onCurrentPositionUpdate(position: Int)

    fun onRealVideoStart()

    fun onStop()

    fun onError(errorCode: Int)

    fun onComplete()

    fun onPause()

    fun onStart()
}
