/*
 * Lets the app supply global settings as strings, looked up by Key.
 */
package com.alibaba.pictures.dolores.config

/**
 * Global settings read by the kernels through DoloresBusiness.getConfig.
 */
interface IGlobalConfig {

    enum class Key {
        /** A JSON object of header name to value, added to every signed HTTP request. */
        GLOBAL_HTTP_HEADER_MAP
    }

    fun getConfig(key: Key): String?
}
