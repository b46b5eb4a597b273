/*
 * Adds the object storage's image resize processing to image URLs.
 */
package com.garsavan.basic.utils

/**
 * Image URLs on the object-storage CDN: they take resize parameters for the size they are shown at.
 */
object OSSCDNHelper {

    /** The CDN hosts whose image URLs are resized; none is configured in this build. */
    val ossDistibutedFixHost: Set<String> = emptySet()

    /**
     * [url] with the storage's resize processing for [width] x [height] (a side of 0 or less is left
     * to scale); a URL that already carries processing, or no size at all, is kept.
     */
    fun fixUrl(width: Int, url: String, height: Int): String {
        // For example, width 100 and height 0 on "a.jpg?v=1" gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_100". When the URL already has a query, the new
        // parameter is joined with & instead of ?.
        if (url.contains("x-oss-process=") || (width <= 0 && height <= 0)) return url
        val resize = StringBuilder("image/resize")
        if (width > 0) resize.append(",w_").append(width)
        if (height > 0) resize.append(",h_").append(height)
        return url + (if (url.contains('?')) "&" else "?") + "x-oss-process=" + resize
    }
}
