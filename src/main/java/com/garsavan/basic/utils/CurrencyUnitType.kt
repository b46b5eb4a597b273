/*
 * Three placement constants whose ordinals follow declaration order, starting with BACK at zero.
 */
package com.garsavan.basic.utils

/**
 * 使用枚举来确认货币符号放在前面还是后面
 */
enum class CurrencyUnitType {
    BACK, FRONT, FRONT_ALT
}
