/*
 * Loads images for Flutter-side requests. It reads the "src" entry, lets a global url fixer
 * rewrite remote urls for the requested size, then downloads the image and forwards the bitmap or
 * the failure through ImageDownloadListener.
 */
package unnamed

import android.content.Context
import com.alibaba.pictures.moimage.IImageUrlFixer
import com.alibaba.pictures.moimage.MoImageDownloader
import com.alibaba.pictures.moimage.MoImageHelper
import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.power_image.loader.PowerImageLoaderProtocol
import com.taobao.power_image.request.PowerImageRequestConfig

class PowerImageNetworkLoader(mContext: Context): PowerImageLoaderProtocol {
    private val context: Context = mContext

    override fun handleRequest(request :PowerImageRequestConfig, result: PowerImageLoaderProtocol.PowerImageResponse) {
        // A non-positive width or height becomes Int.MIN_VALUE before reaching the fixer, e.g. 0
        // gives Int.MIN_VALUE, 300 stays 300.
        val newWidth = if (request.width <= 0) Int.MIN_VALUE else request.width
        val newHeight = if (request.height <= 0) Int.MIN_VALUE else request.height
        val downloader = MoImageDownloader(context)
        // A missing imageInfo or "src" entry leaves url null, and that null is still handed to the
        // downloader.
        var url = request.imageInfo?.get("src") as String?
        if (url != null && !MoImageHelper.isLocalUrl(url)) {
            val urlFixer: IImageUrlFixer? = MoImageManager.urlFixer
            if (urlFixer != null) {
                // A null result from the fixer keeps the original url, so rewriting is
                // best-effort.
                val fixUrl: String? = urlFixer.fix(url, newWidth, newHeight)
                if (fixUrl != null) {
                    url = fixUrl
                }
            }
            downloader.url = url
        } else {
            downloader.url = url
        }

        downloader.download(
            ImageDownloadListener(result)
        )
    }
}
