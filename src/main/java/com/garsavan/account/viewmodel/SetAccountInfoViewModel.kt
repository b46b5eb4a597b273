/*
 * Creates the account from the register page's form. register first validates the form locally,
 * then sends one RegisterRequest through load, which turns a server failure into a warning toast
 * and a null result. Each step reports to the page through single events, and a successful
 * register saves the user and fires the login listeners before it returns true.
 */
package com.garsavan.account.viewmodel

import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.account.itemview.bean.FieldProvinceCityItem
import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.request.register.RegisterRequest
import com.garsavan.basic.language.getTextByResId
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.LoginStateNotifier
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent

/**
 * The register flow's second page: the form's server data, and the account creation once the
 * contacts are validated.
 */
class SetAccountInfoViewModel : AbstractMviViewModel() {

    /**
     * Created on first use, then shared by every load call.
     */
    val accountRepository: AccountRepository by lazy { AccountRepository() }

    /**
     * Runs one request; a failure shows its message as a warning and gives null.
     */
    suspend fun <T> load(request: suspend AccountRepository.() -> T): T? = try {
        accountRepository.request()
    } catch (e: DoloresResponseFailException) {
        // A null business message falls back to the default error text; any other exception type
        // passes out of load to the caller.
        sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: R.string.MZ_DEFAULT_ERROR.getTextByResId()))
        null
    }

    /**
     * Checks the password pair and the region row, then creates the account, saves the user and
     * tells the login listeners. True once the user is saved.
     */
    suspend fun register(
        phone: String,
        email: String,
        countryCode: String,
        pwd: String,
        pwdAgain: String,
        region: FieldProvinceCityItem?,
        protocols: List<FieldProtocolItem>
    ): Boolean {
        // The checks run in order and only the first failure is shown. For example, pwd "a" with
        // pwdAgain "" gives the confirm-password warning before any mismatch check. A null region
        // skips the region check.
        val warning = when {
            pwd.isEmpty() -> R.string.mz_pass_not_null
            pwdAgain.isEmpty() -> R.string.mz_confirmPassword_not_null
            pwd != pwdAgain -> R.string.mz_login_retypePasswordIsNotEqual
            region != null && (region.province == null || region.city == null) -> R.string.mz_placeHolder_needSelect
            else -> null
        }
        if (warning != null) {
            sendEvent(SingleEvent.WarningToast(warning.getTextByResId()))
            return false
        }
        sendEvent(SingleEvent.Loading())
        // An empty email is sent as null, and with no region both ids stay null.
        val request = RegisterRequest.create(countryCode, phone, email.ifEmpty { null }, pwd).apply {
            provinceId = region?.province?.id
            cityId = region?.city?.id
            // Every protocol row's list is flattened, and entries without a protocolType are
            // dropped.
            protocolTypes = protocols.flatMap { it.protocolList.orEmpty() }.mapNotNull { it.protocolType }
        }
        val userInfo = load { doRegister(request) }
        // Sent after a success and after a toasted failure alike, so the loading dialog closes in
        // both cases.
        sendEvent(SingleEvent.HideLoading)
        userInfo ?: return false
        IMSAccount.saveUserInfo(userInfo)
        LoginStateNotifier().onLoginSuccess()
        return true
    }
}
