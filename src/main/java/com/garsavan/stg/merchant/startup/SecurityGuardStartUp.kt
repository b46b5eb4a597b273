/*
 * Initializes the security SDK through SecurityGuardComUtils at startup. NetworkStartUp and
 * PayStartUp list this initializer as a dependency, so it runs before them.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import com.garsavan.common.security.SecurityGuardComUtils

/**
 * 阿里安全SDK初始化
 */
class SecurityGuardStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initSecurityGuard(context)
        return "SecurityGuardStartUp"
    }

    /**
     * 初始化阿里安全SDK
     */
    fun initSecurityGuard(context: Context) {
        try {
            // Failures are caught and only logged, so create still returns normally and the
            // dependent initializers run afterward.
            SecurityGuardComUtils.initOpenSecurityGuard(context)
        } catch (e: Exception) {
            logMessage("SecurityGuardStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    companion object {
    }
}
