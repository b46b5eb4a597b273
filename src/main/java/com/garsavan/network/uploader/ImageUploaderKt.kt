/*
 * Uploads a list of files to a base URL and bucket, and suspends until there is one string result.
 * Each file goes as its own multipart request, and all of them run at once with async. The
 * responses are awaited in input order, and the callback hands the first body back to the
 * suspended caller. Headers come from the shared ImageUploader.configProvider. Any failure, in
 * setup or in an upload, resumes the caller with the fixed failure payload instead of throwing.
 */
package com.garsavan.network.uploader

import android.util.Log
import com.google.gson.Gson
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** What an upload failure resolves to. */
private const val UPLOAD_FAILED_RESULT = "{\"code\":\"200\",\"success\":false,\"msg\":\"网络异常\"}"

/**
 * Only the first file's response body is returned; the others are logged and dropped. An empty
 * file list gives an empty result list, so the call returns "".
 */
suspend fun awaitUploadResult(baseUrl: String, bucket: String, files: List<File>): String {
    // The work runs in GlobalScope, so cancelling the caller does not cancel the launched uploads.
    return suspendCancellableCoroutine { continuation ->
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            Log.d("ImageUploader", "uploadImgByUploader onError: onError = $exception")
            // Catches setup errors thrown before the inner launch, such as from getConfig or from
            // Retrofit rejecting the base URL.
            continuation.resume(UPLOAD_FAILED_RESULT)
        }) {
            val uploader = ImageUploader()
            val configProvider = ImageUploader.configProvider
            // A missing provider or a null config both mean no extra headers are sent.
            val header = configProvider?.getConfig() ?: mutableMapOf()
            val uploadConfig = UploadConfig(
                baseUrl = baseUrl,
                bucket = bucket,
                headers = header
            )
            // Order is kept, so index i of the results belongs to files[i].
            val source = files.map { UploadSource.FromFile(it) }

            val uploadCallback = object : UploadCallback<List<String>> {
                override fun onStart(totalFiles: Int) {
                    Log.d("ImageUploader", "uploadImgByUploader onStart: totalFiles = $totalFiles")
                }

                override fun onSuccess(result: List<String>) {
                    Log.d("ImageUploader", "uploadImgByUploader onSuccess: result = $result")
                    // result[0] is the first file's body, because awaitAll keeps input order.
                    continuation.resume(if (result.isNotEmpty()) result[0] else "")
                }

                override fun onError(error: Throwable) {
                    Log.d("ImageUploader", "uploadImgByUploader onError: onError = $error")
                    // Failures resolve to a fixed error payload instead of throwing
                    continuation.resume(UPLOAD_FAILED_RESULT)
                }
            }


            // The isActive check stops a second resume on a continuation that is already resumed
            // or cancelled.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
                if (continuation.isActive) uploadCallback.onError(exception)
            }

            uploadCallback.onStart(totalFiles = source.size)

            // Retrofit throws if the base URL is malformed or its path does not end in "/". The
            // outer handler turns that into the failure payload.
            val builder = Retrofit.Builder()
                .baseUrl(uploadConfig.baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(Gson()))

            // httpClient is always null, so each call builds a new default OkHttpClient.
            val retrofitClient = uploader.httpClient ?: OkHttpClient.Builder().build()
            builder.client(retrofitClient)
            val retrofit = builder.build()
            val uploadService = retrofit.create(UploadService::class.java)

            // GlobalScope has no dispatcher, so this runs on Dispatchers.Default rather than IO.
            GlobalScope.launch(coroutineExceptionHandler) {
                try {
                    Log.d("ImageUploader", "Executing concurrent single uploads for ${source.size} files")
                    
                    // The async blocks are children of this launch. The first one that throws
                    // cancels its siblings, and awaitAll rethrows that error into the catch below.
                    val deferredResults = source.mapIndexed { index, fileSource ->
                        async {
                            Log.d("ImageUploader", "Starting upload for file $index: ${fileSource.fileName}")
                            
                            val fileBody = MultipartBody.Part.createFormData(
                                uploadConfig.fileFieldName,
                                fileSource.fileName,
                                fileSource.toRequestBody()
                            )
                            
                            // The bucket is a plain form field with no filename and no media type.
                            // The offset 0 and the full length send every byte of the bucket
                            // string.
                            val bucketBody = MultipartBody.Part.createFormData(
                                "bucket",
                                null,
                                uploadConfig.bucket.toByteArray().toRequestBody(null, 0, uploadConfig.bucket.toByteArray().size)
                            )
                            
                            // The same config headers go on every file's request.
                            val response = uploadService.upload(
                                headerMap = uploadConfig.headers,
                                file = fileBody,
                                bucket = bucketBody
                            )
                            
                            // A non-2xx answer fails the upload. A null body becomes "" so the
                            // file still takes its slot in the result list.
                            if (!response.isSuccessful) throw HttpException(response)
                            val result = response.body()?.string() ?: ""
                            Log.d("ImageUploader", "File $index upload completed: ${fileSource.fileName}")
                            result
                        }
                    }
                    
                    // One string per file in source order, for example three files give three
                    // strings.
                    val uploadResults = deferredResults.awaitAll()

                    Log.d("ImageUploader", "All uploads completed, success count: ${uploadResults.size}")
                    
                    // onSuccess resumes the caller from the main thread.
                    withContext(Dispatchers.Main) {
                        uploadCallback.onSuccess(uploadResults)
                    }
                } catch (e: Throwable) {
                    Log.e("ImageUploader", "Upload failed", e)
                    // Catching Throwable also catches cancellation. Every failure path therefore
                    // ends in onError and the fixed failure payload.
                    uploadCallback.onError(e)
                }
            }
        }
    }
}
