package com.garsavan.stg.merchant.startup

import com.garsavan.basic.startup.AndroidStartup

/**
 * Subclasses return their own class name from create().
 */
abstract class BaseStartUp : AndroidStartup<String>() {

    companion object {
        // Logging is disabled; messages are dropped.
        fun logMessage(msg: String) {
        }
    }
}
