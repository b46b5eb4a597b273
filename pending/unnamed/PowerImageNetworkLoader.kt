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

    override fun a(request :PowerImageRequestConfig, result: PowerImageLoaderProtocol.PowerImageResponse) {
        // Non-positive c and d become Int.MIN_VALUE before reaching the fixer, e.g. c = 0 gives
        // Int.MIN_VALUE, c = 300 stays 300.
        val newWidth = if (request.c <= 0) Int.MIN_VALUE else request.c
        val newHeight = if (request.d <= 0) Int.MIN_VALUE else request.d
        val downloader = MoImageDownloader(context)
        var url = request.a?.get("src") as String?
        if (url != null && !MoImageHelper.b(url)) {
            val urlFixer: IImageUrlFixer? = MoImageManager.e
            if (urlFixer != null) {
                val fixUrl: String? = urlFixer.a(url, newWidth, newHeight)
                if (fixUrl != null) {
                    url = fixUrl
                }
            }
            downloader.a = url
        } else {
            // A null src is passed to the downloader unchanged.
            downloader.a = url
        }

        downloader.a(
            ImageDownloadListener(result)
        )
    }
}
