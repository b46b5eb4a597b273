package com.garsavan.network.uploader

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * UploadService : Retrofit API
 */
interface UploadService {

    /**
     * upload
     */
    @Multipart
    @POST("api/image/common/upload")
    suspend fun upload(
        @HeaderMap headerMap: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Part bucket: MultipartBody.Part
    ): Response<ResponseBody>
}
