package com.garsavan.basic.manager

import android.net.Uri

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

    /** Hands the images picked through the gallery launcher to the waiting consumer. */
    fun onGetAlbumLauncherResult(uris: List<Uri>) {
        galleryLauncherConsumer?.onImagesSelected(uris)
    }

    /** Tells the waiting consumer whether every requested permission was granted. */
    fun onGetPermissionsLauncherResult(result: Map<String, Boolean>?) {
        permissionLauncherConsumer?.onPermissionResult(!result.isNullOrEmpty() && result.values.all { it == true })
    }
}
