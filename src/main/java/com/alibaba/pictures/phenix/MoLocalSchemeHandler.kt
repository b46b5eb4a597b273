/*
 * Returns raw image bytes for the pipeline's local paths, or null; until
 * MoImageManager.application is set, every path gets null.
 */
package com.alibaba.pictures.phenix

import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.intf.Phenix

/**
 * Local images for the pipeline: "asset://name" from the app's assets and
 * "content://" URIs through the content resolver; other paths are left to the file system.
 */
class MoLocalSchemeHandler : Phenix.LocalSchemeHandler {
    override fun handleScheme(path: String): ByteArray? {
        val context = MoImageManager.application ?: return null
        return when {
            // use closes the stream even when reading throws; an absent asset throws rather than
            // returning null.
            path.startsWith("asset://") -> context.assets.open(path.removePrefix("asset://")).use { it.readBytes() }
            path.startsWith("content://") ->
                context.contentResolver.openInputStream(android.net.Uri.parse(path))?.use { it.readBytes() }
            else -> null
        }
    }
}
