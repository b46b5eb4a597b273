/*
 * Sets the levels a Dolores logger must write; e takes an optional throwable.
 */
package com.alibaba.pictures.dolores.log

interface IDoloresLog {
    fun d(tag: String?, msg: String?)
    fun i(tag: String?, msg: String?)
    fun w(tag: String?, msg: String?)
    fun e(tag: String?, msg: String?, tr: Throwable? = null)
}
