/*
 * Wires the image uploader to this initializer, which acts as its config provider. create stores
 * this instance in ImageUploader.configProvider, and getConfig builds the request headers from an
 * XSRF token for the upload path.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import com.garsavan.common.network.getXsrfTokenWithoutExpired
import com.garsavan.network.uploader.IUploaderConfigProvider
import com.garsavan.network.uploader.ImageUploader

/**上传组件初始化*/
class UploadStartUp : BaseStartUp(), IUploaderConfigProvider {
    override suspend fun getConfig(): Map<String, String>? {
        val uri = "api/image/common/upload"
        // When no unexpired token is found, the header is still sent, with an empty string as its
        // value.
        val token = getXsrfTokenWithoutExpired(uri) ?: ""
        return mutableMapOf(
            "X-xsrf-token" to token
        )
    }

    override fun create(context: Context): String {
        initUpload(context)
        return "UploadStartUp"
    }

    /**初始化上传组件*/
    fun initUpload(context: Context) {
        try {
            ImageUploader.configProvider = this
        } catch (e: Exception) {
            logMessage("UploadStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
