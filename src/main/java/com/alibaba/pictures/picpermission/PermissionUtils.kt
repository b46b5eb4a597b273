/*
 * Reports whether any runtime permission in an array is still not granted, stopping at the first
 * denied one.
 */
package com.alibaba.pictures.picpermission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

private val manufacturer: String = Build.MANUFACTURER.lowercase()

/**
 * 判断是否缺少权限
 */
internal fun hasMissingPermission(context: Context, permissions: Array<String>): Boolean {
    // An empty first entry means no check is needed, whatever the other entries hold.
    if (permissions[0] == "") {
        // 无需检测
        return false
    }
    permissions.forEach {
        val hasMissingPermission = ContextCompat.checkSelfPermission(
            context,
            it
        )
        // For example, with CAMERA granted and RECORD_AUDIO denied, the second check returns true.
        if (hasMissingPermission != PackageManager.PERMISSION_GRANTED) {
            return true
        }
    }
    return false
}
