package com.alibaba.pictures.moimage

import android.graphics.Bitmap

/**
 * URL helpers of the image library.
 */
object MoImageHelper {
    /** A local image (file, content, asset or resource path) rather than a remote URL. */
    @JvmStatic
    fun isLocalUrl(url: String): Boolean =
        !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("//"))

    /** The bitmap's config, ARGB_8888 when it has none (e.g. hardware bitmaps being read). */
    @JvmStatic
    fun configOf(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888

    /** The config for a new bitmap that replaces [bitmap]: RGB_565 stays, anything else is ARGB_8888. */
    @JvmStatic
    fun getDiscardableConfig(bitmap: Bitmap): Bitmap.Config =
        if (bitmap.config == Bitmap.Config.RGB_565) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
}
