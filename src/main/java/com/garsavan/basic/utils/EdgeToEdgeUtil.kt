/*
 * Shares one mutable, nullable Insets value through the companion, null until assigned.
 */
package com.garsavan.basic.utils

import androidx.core.graphics.Insets

/**
 * 边对边工具类
 */
class EdgeToEdgeUtil {
    companion object {
        var insets: Insets? = null
    }
}
