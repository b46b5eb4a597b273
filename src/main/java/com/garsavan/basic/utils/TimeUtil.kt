/*
 * Declares TimeUtil with an empty companion object and no instance members.
 */
package com.garsavan.basic.utils

/**
 * 时间工具类
 */
@Suppress("unused")
class TimeUtil {
    companion object
}
