/*
 * Immutable settings for a start-up run, made only through its Builder because the constructor is
 * private.
 */
package com.garsavan.basic.startup.model

import com.garsavan.basic.startup.StartupListener

/** Settings of a start-up run: log level, how long the main thread waits, timing statistics. */
class StartupConfig private constructor(
    val loggerLevel: LoggerLevel,
    val awaitTimeout: Long,
    val openStatistics: Boolean,
    val listener: StartupListener?
) {
    /**
     * Defaults are no logging, a 10000 ms (10 s) wait, statistics off and no listener. Each setter
     * returns the builder so calls chain, and build works even when no setter was called.
     */
    class Builder {
        private var loggerLevel = LoggerLevel.NONE
        private var awaitTimeout = 10000L
        private var openStatistics = false
        private var listener: StartupListener? = null

        fun setLoggerLevel(level: LoggerLevel) = apply { loggerLevel = level }
        fun setAwaitTimeout(timeoutMilliSeconds: Long) = apply { awaitTimeout = timeoutMilliSeconds }
        fun setOpenStatistics(open: Boolean) = apply { openStatistics = open }
        fun setListener(startupListener: StartupListener) = apply { listener = startupListener }
        fun build() = StartupConfig(loggerLevel, awaitTimeout, openStatistics, listener)
    }
}
