/*
 * Answers whether the device has a connected active network; a null context, or one with no
 * connectivity service, counts as offline.
 */
package com.alibaba.pictures.dolores.utils

import android.content.Context
import android.net.ConnectivityManager

object DoloresUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
