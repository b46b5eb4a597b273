/*
 * Top-level log helpers that pick the logger on each call, so output follows DoloresBusiness once
 * it is set.
 */
package com.alibaba.pictures.dolores.log

import com.alibaba.pictures.dolores.DoloresBusiness

/**
 * Log functions of the Dolores package. They go through DoloresBusiness's logger; before
 * DoloresBusiness.instance is set, only errors reach logcat.
 */
private fun logger(): IDoloresLog = DoloresBusiness.instance?.getLogger() ?: fallback

private val fallback = DoloresLogger()

/**
 * log and logI are the same, as are logE and logError.
 */
fun log(tag: String?, msg: String?) = logger().i(tag, msg)

fun logI(tag: String?, msg: String?) = logger().i(tag, msg)

fun logDebug(tag: String?, msg: String?) = logger().d(tag, msg)

fun logW(tag: String?, msg: String?) = logger().w(tag, msg)

fun logE(tag: String?, msg: String?) = logger().e(tag, msg)

fun logError(tag: String?, msg: String?) = logger().e(tag, msg)

/**
 * The throwable's message is the text, so with the fallback logger a null throwable logs "null"
 * with no stack trace.
 */
fun logThrowable(tag: String?, tr: Throwable?) = logger().e(tag, tr?.message, tr)
