/*
 * Keeps an update-tip expiry time persisted through KVPreference with a default of -1, and a model
 * kept through shrinking that tells whether an update exists and how often to prompt.
 */
package com.garsavan.common.updater

import androidx.annotation.Keep
import com.garsavan.datas.KVPreference

object HKTUpdater {

    private var updateTipExpireTime by KVPreference("updateTipExpireTime", -1L)

    @Keep
    class UpdateInfo(
        // 0:无更新 2:强更新
        val updateType: Int,
        // 提示更新频率, 单位: time day
        val frequencyIntervalInDay: Int,
    ) {
        // 是否可以更新
        fun hasUpdate() = updateType != 0

        // 是否强制更新
        val isForceUpdate get() = updateType == 2
    }


}
