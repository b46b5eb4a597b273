package com.galvemex.android.h5container.utils

import android.Manifest
import android.os.Build

object H5Uitls {

    /** False for titles a page has not really set (empty, or just its address). */
    fun filterSysTitle(title: String): Boolean =
        title.isNotBlank() && !title.startsWith("http://") && !title.startsWith("https://") &&
            !title.contains(".html") && title != "about:blank"

    /** What saving an image to the album needs. */
    fun getPermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf("")
        else -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
