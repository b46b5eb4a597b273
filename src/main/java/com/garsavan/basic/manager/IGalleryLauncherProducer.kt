package com.garsavan.basic.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.annotation.Keep

/**
 * Gallery Launcher 接口
 */
@Keep
interface IGalleryLauncherProducer {
    /**
     * 获取Gallery Launcher
     *
     * @param maxCount 最大选择数量
     * @return ActivityResultLauncher for PickVisualMedia
     */
    fun getGalleryLauncher(maxCount: Int): ActivityResultLauncher<PickVisualMediaRequest>
}
