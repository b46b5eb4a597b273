/*
 * Holds one currency's code, name, symbol and optional rate, and exposes them either as a new map
 * or as a hand-built JSON string with the same four keys.
 */
package com.garsavan.basic.currency

import androidx.annotation.Keep

@Keep
class CurrencyBean {
    var code: String = ""        // 币种代码，如"CNY"、"USD"
    var name: String = ""        // 币种名称，如"人民币"、"美元"
    var symbol: String = ""      // 币种符号，如"¥"、"$"
    var rate: Double? = null     // 汇率

    /**
     * 转换为Map格式
     */
    val currencyMap: Map<String, Any?>
        get() {
        val map = mutableMapOf<String, Any?>()
        map["code"] = code
        map["name"] = name
        map["symbol"] = symbol
        map["rate"] = rate
        return map
    }

    /**
     * 转换为JSON字符串
     */
    fun toJsonString(): String {
        // A null rate is written as the bare literal null.
        return "{\"code\":\"$code\", \"name\":\"$name\", \"symbol\":\"$symbol\", \"rate\":$rate}"
    }
}
