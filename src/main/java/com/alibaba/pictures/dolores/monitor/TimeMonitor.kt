/*
 * A field still at 0 was never stamped; the values are not reset between runs of a kernel.
 */
package com.alibaba.pictures.dolores.monitor

/**
 * Time stamps (SystemClock.elapsedRealtime) of one request's stages.
 */
class TimeMonitor {
    var startTime = 0L
    var requestStartTime = 0L
    var requestEndTime = 0L
    var parseStartTime = 0L
    var parseEndTime = 0L
}
