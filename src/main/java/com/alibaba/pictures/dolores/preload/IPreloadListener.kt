/*
 * Callbacks reporting whether a preload request succeeded or failed.
 */
package com.alibaba.pictures.dolores.preload

interface IPreloadListener<BizResponse> {

    /**
     * 缓存请求结果成功后回调
     */
    fun onPreloadSuccess()

    fun onPreloadFailure()
}
