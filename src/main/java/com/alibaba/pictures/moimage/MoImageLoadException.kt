package com.alibaba.pictures.moimage

/**
 * An image that could not be loaded or decoded.
 */
class MoImageLoadException(message: String?, cause: Throwable?) : Exception(message, cause)
