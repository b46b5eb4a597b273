/*
 * Implementations get the URL and target size together and return the address to load.
 */
package com.alibaba.pictures.moimage

/**
 * Rewrites a remote image URL for the size it is shown at (for example a CDN resize suffix);
 * null keeps the URL.
 */
interface IImageUrlFixer {
    fun fix(url: String?, width: Int, height: Int): String?
}
