/*
 * Callback that receives the images picked through a gallery launcher.
 */
package com.garsavan.basic.manager

/**
 * 定义回调接口
 */
interface IGalleryLauncherConsumer {
    fun onImagesSelected(images: List<*>)
}
