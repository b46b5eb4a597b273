package com.garsavan.basic.manager

/**
 * 统一ActivityResultLauncher管理类
 *
 * 1. Producer：提供已注册的ActivityResultLauncher
 * 2. Consumer：接收ActivityResultLauncher的结果回调
 */
object ActivityResultLauncherManager {

    var galleryLauncherProducer: IGalleryLauncherProducer? = null

    var galleryLauncherConsumer: IGalleryLauncherConsumer? = null

    var permissionLauncherProducer: IPermissionLauncherProducer? = null

    var permissionLauncherConsumer: IPermissionLauncherConsumer? = null

}
