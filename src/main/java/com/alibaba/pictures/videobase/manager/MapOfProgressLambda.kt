/*
 * Adapts a BaseVideoManager into a no-argument function that returns a new map from its
 * createProgressMap, including any override.
 */
package com.alibaba.pictures.videobase.manager

private class MapOfProgressLambda(private val manager: BaseVideoManager) : Function0<Map<String, Long>> {
    override fun invoke(): Map<String, Long> {
        return manager.createProgressMap()
    }

}
