/*
 * MoImageDownloader calls one of these per download; on failure the URL may be null.
 */
package com.alibaba.pictures.moimage

/**
 * The outcome of an image download.
 */
interface DownloadImgListener<T> {
    fun onSuccess(source: T, url: String?)

    fun onFail(e: MoImageLoadException, url: String?)
}
