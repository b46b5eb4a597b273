/*
 * For native H5-container links, returns the bundle's url extra; any other link is returned as its
 * own string.
 */
package com.garsavan.common.util

import android.net.Uri
import android.os.Bundle

object UrlUtil {

    fun resolveUrl(uri: Uri, bundle: Bundle?): String {
        return if (uri.toString().contains("hkt://native/H5ContainerFragment")) {
            val url = bundle?.getString("url")
            url?.let { Uri.parse(it) }.toString()
        } else uri.toString()
    }

}
