package com.garsavan.basic.extensions

import com.alibaba.fastjson.JSON

/**
 * The object as JSON text (fastjson); null gives "null".
 */
fun Any?.toJson(): String = JSON.toJSONString(this)
