/*
 * Routes Cornerstone logging through a replaceable ILogger.
 */
package com.alibaba.pictures.cornerstone.proxy

import com.alibaba.pictures.cornerstone.protocol.ILogger
import com.blankj.utilcode.util.LogUtils

/**
 * Logs through the installed [logger], utilcode's LogUtils by default.
 */
object LogProxy {
    /**
     * The default sends a null tag as "" and does nothing on release. Its setTag changes
     * utilcode's global tag for all of utilcode's logging.
     */
    var logger: ILogger = object : ILogger {
        override fun debug(tag: String?, msg: String?) = LogUtils.dTag(tag ?: "", msg)
        override fun error(tag: String?, msg: String?) = LogUtils.eTag(tag ?: "", msg)
        override fun release() {}
        override fun setTag(tag: String?) {
            LogUtils.getConfig().setGlobalTag(tag)
        }
    }

    /**
     * logger is read on each call, so replacing it affects the lines that follow.
     */
    fun d(tag: String?, msg: String?) = logger.debug(tag, msg)

    fun e(tag: String?, msg: String?) = logger.error(tag, msg)

    fun warnNamespaceEmpty() = e("Cornerstone", "CloudConfigProxy.namespace is empty")
}
