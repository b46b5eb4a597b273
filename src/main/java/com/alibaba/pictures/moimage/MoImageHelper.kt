package com.alibaba.pictures.moimage

/**
 * URL helpers of the image library.
 */
object MoImageHelper {
    /** A local image (file, content, asset or resource path) rather than a remote URL. */
    @JvmStatic
    fun isLocalUrl(url: String): Boolean =
        !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("//"))
}
