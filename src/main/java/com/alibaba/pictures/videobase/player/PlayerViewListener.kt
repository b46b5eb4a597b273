/*
 * Extends the no-op listener and logs each position update at verbose level; error, completion,
 * pause and start are overridden with empty bodies.
 */
package com.alibaba.pictures.videobase.player

import com.taobao.tao.log.TLog

internal class PlayerViewListener : MediaPlayerListener() {

    override fun onCurrentPositionUpdate(position: Int) {
        TLog.logv("", "SystemPlayer", "onPositionChange: $position")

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
