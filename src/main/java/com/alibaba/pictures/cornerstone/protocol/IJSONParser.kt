package com.alibaba.pictures.cornerstone.protocol

/**
 * Inputs and results are all non-null, so an implementation must throw on bad input, not return
 * null.
 */
interface IJSONParser {

    /**
     * 对象转Json
     *
     * @param obj 对象
     * @return Json字符串
     */
    fun toJsonString(obj: Any): String

    /**
     * Json转对象
     *
     * @param jsonString Json字符串
     * @return 对象
     */
    fun parseObject(jsonString: String): Any

    /**
     * json转Array
     */
    fun parseStringArray(array: String): Array<String>
}
