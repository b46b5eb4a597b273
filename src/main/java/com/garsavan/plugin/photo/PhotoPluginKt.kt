/*
 * Picks the read permissions PhotoPlugin requests, by Android version.
 */
package com.garsavan.plugin.photo

import android.Manifest
import android.os.Build

val permissions: Array<String>
    get() {
        // From API 33 the separate image and video permissions are required; older versions use
        // READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
