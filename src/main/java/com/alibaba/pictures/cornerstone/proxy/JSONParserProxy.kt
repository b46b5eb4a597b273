/*
 * Lets the app swap the JSON library; both methods read parser on each call, so a replacement
 * takes effect at once.
 */
package com.alibaba.pictures.cornerstone.proxy

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.protocol.IJSONParser

/**
 * JSON through the installed [parser], fastjson by default.
 */
object JSONParserProxy {
    var parser: IJSONParser = object : IJSONParser {
        override fun toJsonString(obj: Any): String = JSON.toJSONString(obj)
        // JSON.parse may give a JSONObject, a JSONArray or a plain value, hence the return type
        // Any.
        override fun parseObject(jsonString: String): Any = JSON.parse(jsonString)
        // fastjson returns a List<String>, which is copied into an array.
        override fun parseStringArray(array: String): Array<String> =
            JSON.parseArray(array, String::class.java).toTypedArray()
    }

    fun parseObject(jsonString: String): Any = parser.parseObject(jsonString)

    fun toJSONString(obj: Any): String = parser.toJsonString(obj)
}
