/*
 * Declares a contract through which implementers expose one read-only StartupConfig.
 */
package com.garsavan.basic.startup.provider

import com.garsavan.basic.startup.model.StartupConfig

interface StartupProviderConfig {
    val config: StartupConfig
}
