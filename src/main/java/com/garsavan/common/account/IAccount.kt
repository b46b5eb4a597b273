package com.garsavan.common.account

interface IAccount {
    /**
     * The return type is Any?, so callers must cast the result themselves.
     */
    fun getAccount(): Any?
}
