/*
 * Implementers override only what they need; a failure's error may be null.
 */
package com.alibaba.pictures.moimage

/**
 * Hears about image loads; every callback defaults to doing nothing.
 */
interface IMoImageViewMonitor {
    fun onLoadSuccess(url: String?) {}

    fun onLoadFail(url: String?, e: Throwable?) {}
}
