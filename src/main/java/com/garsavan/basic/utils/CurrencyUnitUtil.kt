/*
 * Holds fixed currency symbol tables: one map per currency, keyed by front and back marking names,
 * plus a set of currency codes.
 */
package com.garsavan.basic.utils

/**
 * 货币符号工具类
 */
object CurrencyUnitUtil {
    val cnyMarkings: Map<String, String> = mapOf(//人民币
        "currencyFrontMarkings" to "\u00A5", "currencyBackMarkings" to "元"
    )
    val hkdMarkings: Map<String, String> = mapOf(//港币
        "currencyFrontMarkings" to "HK$", "currencyBackMarkings" to "HK$"
    )
    //澳门币和港币符号
    val currencyCode: Set<String> = setOf("MOP", "HK$")
}
