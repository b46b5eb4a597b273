/*
 * The log levels a StartupConfig takes; its builder defaults to NONE.
 */
package com.garsavan.basic.startup.model

enum class LoggerLevel {
    NONE, ERROR, DEBUG
}
