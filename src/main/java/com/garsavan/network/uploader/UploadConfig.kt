/*
 * Settings for one upload batch; fileFieldName names the multipart file part and defaults to
 * "file".
 */
package com.garsavan.network.uploader

data class UploadConfig(
    val baseUrl: String,
    val fileFieldName: String = "file",
    val bucket: String,
    val headers: Map<String, String>
)
