/*
 * Reports a batch's start, its final result, or an error; implementing onStart is optional.
 */
package com.garsavan.network.uploader

interface UploadCallback <R>{

    fun onStart(totalFiles: Int) {}

    fun onSuccess(result: R)

    fun onError(error: Throwable)
}
