/*
 * Turns password-reset intents into view states. Each PwdReset intent is checked in order:
 * password present, confirmation present, both equal, then format. Any failure is reported as a
 * one-off event and no state is emitted. A valid password is encrypted and sent to the repository,
 * and the boolean result becomes ResetSuccess or Error.
 */
package com.garsavan.account.viewmodel

import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.request.register.PwdResetRequest
import com.garsavan.basic.language.getTextByResId
import com.garsavan.common.util.CryptoUtil
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class PwdResetViewModel : AbstractMviViewModel() {

    private val accountRepository: AccountRepository by lazy { AccountRepository() }

    /**
     * Must be assigned before uiState is first read, since the lazy uiState reads it once on first
     * access.
     */
    lateinit var intentFlow: Flow<PwdResetIntent>

    val uiState: Flow<PwdResetViewState> by lazy {
        // flatMapLatest cancels handling of an earlier intent, including a pending reset call,
        // when a new one arrives.
        intentFlow.flatMapLatest { intent ->
            flow {
                when (intent) {
                    is PwdResetIntent.PwdReset -> {
                        val pwd = intent.pwd
                        if (pwd.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_pass_not_null.getTextByResId()))
                            return@flow
                        }
                        val pwdAgain = intent.pwdAgain
                        if (pwdAgain.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_confirmPassword_not_null.getTextByResId()))
                            return@flow
                        }
                        if (pwd != pwdAgain) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_login_retypePasswordIsNotEqual.getTextByResId()))
                            return@flow
                        }
                        //6到20个字符，至少包含小写字母、大写字母、数字、符号中的两种
                        val regex =
                            "^((?=.*[a-z])(?=.*[A-Z])|(?=.*[a-z])(?=.*\\d)|(?=.*[a-z])(?=.*[^\\w\\s])|(?=.*[A-Z])(?=.*\\d)|(?=.*[A-Z])(?=.*[^\\w\\s])|(?=.*\\d)(?=.*[^\\w\\s])).{6,20}$"
                        // The regex needs two of lowercase, uppercase, digit or symbol (any
                        // non-word, non-space char) and 6 to 20 chars: "abc123" matches, while
                        // "abcdef" has only one class and fails.
                        val pattern = Pattern.compile(regex)
                        val matcher = pattern.matcher(pwd)
                        if (matcher.matches().not()) {
                            sendEvent(PwdResetEvent.Invalid)
                            return@flow
                        }
                        try {
                            // Loading is shown before the request and hidden after the state is
                            // emitted.
                            sendEvent(SingleEvent.Loading())
                            val res = accountRepository.doResetPassword(PwdResetRequest(CryptoUtil.encrypt(pwd)))
                            if (res) {
                                emit(PwdResetViewState.ResetSuccess)
                            } else {
                                emit(PwdResetViewState.Error)
                            }
                            sendEvent(SingleEvent.HideLoading)
                        } catch ( e:DoloresResponseFailException ) {
                            sendEvent(SingleEvent.HideLoading)
                            // The failure toast appears only when the exception carries a business
                            // return message; otherwise the loading is just hidden.
                            e.bizReturnMessage?.let { sendEvent(SingleEvent.WarningToast(it)) }
                        }
                    }
                }
            }
        }
    }
}
