/*
 * Converts between JSON text and objects with fastjson, and offers static helpers that build URL
 * query strings from a map or a JSON object and merge two JSON objects. fromJson turns null input
 * or any parse error into a logged null, while toJson lets errors reach the caller.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.log.logError
import java.lang.reflect.Type
import java.net.URLEncoder

class FastJsonConverter : IJSONConverter {
    override fun <T> fromJson(json: String?, type: Type?): T? {
        return try {
            if (json == null || type == null) null else JSON.parseObject<T>(json, type)
        } catch (e: Throwable) {
            logError("FastJsonConverter", e.toString())
            null
        }
    }

    override fun toJson(`object`: Any?): String {
        return JSON.toJSONString(`object`)
    }

    companion object {
        val instance = FastJsonConverter()
        fun buildUrlWithQueryParams(baseUrl: String, params: Map<String, String?>): String {
            // An empty map returns the base URL unchanged, with no trailing "?".
            if (params.isEmpty()) return baseUrl
            // Null values become empty strings. Pairs follow HashMap order, not insertion
            // order. Example: {"a b":"x&y"} gives "base?a+b=x%26y".
            val queryString: String = params.entries.joinToString("&") { (key, value) ->
                "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value ?: "", "UTF-8")}"
            }
            return "$baseUrl?$queryString"
        }

        /**
         * 将 JSON 字符串转换为 URL 查询字符串
         */
        fun convertJsonToUrlQuery(jsonStr: String): String {
            val jsonObject: JSONObject = JSON.parseObject(jsonStr)
            // Each value is turned into text with toString, so a nested object is written as its
            // JSON text before being URL-encoded.
            return jsonObject.keys.map { key ->
                val value = jsonObject.get(key).toString()
                "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
            }.joinToString("&")

        }

        /**
         * 合并两个 JSON 字符串为一个 JSON 字符串
         */
        fun mergeJson(jsonString1: String, jsonString2: String): String {
            val jsonObject1: JSONObject = JSON.parseObject(jsonString1)
            val jsonObject2: JSONObject = JSON.parseObject(jsonString2)

            // 将 jsonObject2 中的键值对添加到 jsonObject1 中
            for ((key, value) in jsonObject2) {
                // A key present in both strings keeps the second string's value, e.g. {"a":1} and
                // {"a":2,"b":3} give {"a":2,"b":3}.
                jsonObject1.put(key, value)
            }

            // 返回合并后的 JSON 对象的字符串表示
            return JSON.toJSONString(jsonObject1)
        }

    }
}
