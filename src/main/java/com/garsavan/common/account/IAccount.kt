package com.garsavan.common.account

interface IAccount {
    /**
     * The return type is Any?, so callers must cast the result themselves.
     */
    fun getAccount(): Any?

    /**
     * Logs in with the given parameters; exactly one of the callbacks runs, with the logged-in
     * user or a failure message.
     */
    fun getAccount(params: Map<String, Any>, onSuccess: (UserInfo) -> Unit, onFail: (String) -> Unit)
}
