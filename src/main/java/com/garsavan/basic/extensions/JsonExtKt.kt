/*
 * Serializes any value with the converter set on DoloresBusiness, returning null when no converter
 * is set or conversion throws.
 */
package com.garsavan.basic.extensions

import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.IJSONConverter

/**
 * 扩展工具类：将任意对象序列化为JSON字符串。
 * 若转换失败，返回null。
 */
fun Any?.toJson(): String? {
    return try {
        // 通过DoloresBusiness的JSON转换器对对象进行序列化
        val converter: IJSONConverter? = DoloresBusiness.jsonConverter
        converter?.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
