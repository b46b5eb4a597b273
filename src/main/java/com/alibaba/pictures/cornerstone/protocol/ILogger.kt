/*
 * Declares tagged debug and error logging plus setTag and release calls.
 */
package com.alibaba.pictures.cornerstone.protocol

interface ILogger {
    fun debug(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?)
    fun release()
    fun setTag(tag: String?)
}
