/*
 * Holds a process-wide config provider and an HTTP client field that is always null.
 */
package com.garsavan.network.uploader

import okhttp3.OkHttpClient

class ImageUploader: IImageUploader {

    companion object{

        /**
         * Shared by all instances and read on every awaitUploadResult call; if it is null,
         * requests carry no extra headers.
         */
        var configProvider: IUploaderConfigProvider? = null
    }

    val httpClient: OkHttpClient? = null

}
