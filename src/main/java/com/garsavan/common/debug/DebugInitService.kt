/*
 * Declares one initialization hook, kept by @Keep from code shrinking.
 */
package com.garsavan.common.debug

import androidx.annotation.Keep

@Keep
interface DebugInitService {

    /**
     * 初始化
     */
    fun onInit()
}
