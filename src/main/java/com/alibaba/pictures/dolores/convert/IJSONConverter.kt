package com.alibaba.pictures.dolores.convert

import java.lang.reflect.Type

/**
 * JSON转化器
 */
interface IJSONConverter {

    /**
     * parse json -> entry
     */
    fun fromJson(json: String?, type: Type?): Any?

    /**
     * parse entry -> json
     */
    fun toJson(entry: Any?): String

}
