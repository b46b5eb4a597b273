package com.garsavan.basic.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

/**
 * Permission Launcher 接口
 */
@Keep
interface IPermissionLauncherProducer {
    /**
     * 获取Permission Launcher
     *
     * @return ActivityResultLauncher for permission requests
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>>
}
