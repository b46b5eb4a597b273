package com.alibaba.pictures.dolores.convert

import java.lang.reflect.Type

/**
 * JSON转化器
 */
interface IJSONConverter {

    /**
     * parse json -> entry
     */
    fun <T> fromJson(json: String?, type: Type?): T?

    /**
     * parse entry -> json
     */
    fun toJson(entry: Any?): String

}
