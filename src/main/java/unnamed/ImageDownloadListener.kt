/*
 * Bridges an image download to the image loader's response: a downloaded bitmap is wrapped in a
 * PowerImageResult, while a failure reports a null result and drops the exception and url.
 */
package unnamed

import android.graphics.Bitmap
import com.alibaba.pictures.moimage.DownloadImgListener
import com.alibaba.pictures.moimage.MoImageLoadException
import com.taobao.power_image.loader.PowerImageLoaderProtocol
import com.taobao.power_image.loader.PowerImageResult

class ImageDownloadListener(
    private val response: PowerImageLoaderProtocol.PowerImageResponse
) : DownloadImgListener<Bitmap> {
    override fun onSuccess(source: Bitmap, url: String?) {
        val responseData = PowerImageResult(source)
        response.onResult(responseData)
    }

    override fun onFail(e: MoImageLoadException, url: String?) {
        response.onResult(null)
    }

}
