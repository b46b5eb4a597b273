/*
 * Answers the popcorn request hook with debug mode and logged-in always true.
 */
package com.garsavan.common.debug

import com.cydevex.popcorn.PopcornConfig

class DebugPopcornRequest : PopcornConfig.OnPopcornRequest {
    override fun isDebug() = true

    override fun isLogin() = true
}
