/*
 * The default answers false, so logging stays off unless overridden.
 */
package com.alibaba.pictures.moimage

/**
 * What the app tells the image library: whether it logs.
 */
interface IMoImageConfig {
    fun isLogEnabled(): Boolean? = false
}
