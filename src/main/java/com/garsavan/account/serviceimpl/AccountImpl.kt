/*
 * Logs a user in by SMS code for callers that find it as the IAccount service. The params map
 * becomes a UserLoginRequest, the repository login runs in a main-thread coroutine, and the result
 * goes to exactly one of the two callbacks. A success is written to IMSAccount before onSuccess
 * runs, so that callback can already read the user through getAccount().
 */
package com.garsavan.account.serviceimpl

import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.request.login.UserLoginRequest
import com.garsavan.common.account.IAccount
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.network.DoloresResponseFailException
import com.google.auto.service.AutoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AutoService registers this as the IAccount provider that the Flutter User plugin's login finds
 * through ServiceLoader.
 */
@AutoService(IAccount::class)
class AccountImpl : IAccount {
    private val accountRepository = AccountRepository()

    /**
     * Returns whatever user IMSAccount holds, including one saved by the login below.
     */
    override fun getAccount(): Any? = IMSAccount.userInfo

    /**
     * SMS login with the params of api/smsLogin (mobile as the caller encrypted it, nationPrefix,
     * smsToken, smsCode); the logged-in user is saved before onSuccess hears of it.
     */
    override fun getAccount(params: Map<String, Any>, onSuccess: (UserInfo) -> Unit, onFail: (String) -> Unit) {
        // A missing key leaves its field null, and a value that is not a String is sent as its
        // toString().
        val request = UserLoginRequest().apply {
            mobile = params["mobile"]?.toString()
            nationPrefix = params["nationPrefix"]?.toString()
            smsToken = params["smsToken"]?.toString()
            smsCode = params["smsCode"]?.toString()
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val userInfo = accountRepository.doLogin(request)
                if (userInfo == null) {
                    onFail("")
                    return@launch
                }
                IMSAccount.saveUserInfo(userInfo)
                onSuccess(userInfo)
            } catch (e: DoloresResponseFailException) {
                // Only this exception type is caught; its business message, or an empty string
                // when that is null, goes to onFail.
                onFail(e.bizReturnMessage ?: "")
            }
        }
    }
}
