/*
 * Receives the api name and stage times once finishRequest runs.
 */
package com.alibaba.pictures.dolores.monitor

/**
 * Told the stage times of each finished request.
 */
interface IMtopMonitor {
    fun onRequestFinish(apiName: String?, monitor: TimeMonitor?)
}
