/*
 * Describes an upload by its file name and turns it into an OkHttp request body; FromFile streams
 * a local file, by default naming it after the file, and picks its media type from that name.
 */
package com.garsavan.network.uploader

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

sealed class UploadSource {
    abstract val fileName: String
    abstract fun toRequestBody(): RequestBody

    data class FromFile(val file: File, override val fileName: String = file.name) : UploadSource() {
        override fun toRequestBody(): RequestBody {
            // The suffix match is case-sensitive, so photo.PNG gets application/octet-stream.
            val mediaType = when {
                fileName.endsWith(".png") -> "image/png"
                fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") -> "image/jpeg"
                else -> "application/octet-stream"
            }.toMediaTypeOrNull()
            return file.asRequestBody(mediaType)
        }
    }

    companion object
}
