/*
 * Validates phone login and SMS code requests, sends them as signed network requests, and
 * publishes the results. The view must assign loginClickLogin and smsClickLogin before first
 * reading loginUiState or loginSmsUiState, because both lazy properties read those lateinit flows.
 * A successful SMS request stores smsToken, and loginFlow refuses to log in while it is null or
 * empty, so an SMS request must come first. Validation problems and server errors reach the view
 * as sendEvent toasts, not as view states. transformLatest cancels any unfinished request when a
 * newer intent arrives.
 */
package com.garsavan.account.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.request.LoginSmsBean
import com.garsavan.account.repo.request.login.SendLoginSmsCodeRequest
import com.garsavan.account.repo.request.login.UserLoginRequest
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.RSAUtil
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.LoginStateNotifier
import com.garsavan.common.account.UserInfo
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.await
import com.garsavan.network.configure
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Trims first, so spaces around an otherwise valid address do not make it fail.
 */
fun String.isValidEmail(): Boolean {
    return android.util.Patterns.EMAIL_ADDRESS.matcher(this.trim()).matches()
}
fun String.isValidPhone(countryCode: String): Boolean {
    val cleanText = this.trim()
    // For 86, "13812345678" passes but "12345678901" fails because its second digit is 2. For
    // other codes, the length check counts every trimmed character, including spaces and dashes.
    return if (countryCode == "86") {
        // 中国大陆手机号：1开头，第二位3-9，共11位
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        pattern.matcher(cleanText).matches()
    } else {
        // 其它国家/地区：通用号码格式，长度8到20位
        android.util.Patterns.PHONE.matcher(cleanText).matches() &&
            cleanText.length in 8..20
    }
}

class LoginViewModel : AbstractMviViewModel() {

    private val accountRepository: AccountRepository by lazy { AccountRepository() }

    /**
     * Both properties are read lazily, on the first access of loginUiState or inside the coroutine
     * behind loginSmsUiState, so they must be set before then.
     */
    lateinit var loginClickLogin: Flow<LoginIntent>
    lateinit var smsClickLogin: Flow<LoginSmsIntent>

    /**
     * The flow is cold, so each collector collects loginClickLogin again; a second tap cancels a
     * login request that is still running.
     */
    val loginUiState by lazy {
        loginClickLogin.transformLatest { loginIntent ->
            emitAll(loginFlow(loginIntent))
        }
    }

    // Shared SMS state, fed by the latest SMS request in the view model scope
    val loginSmsUiState by lazy {
        // It has no replay, so a subscriber that joins after a state was emitted never sees that
        // state.
        val collectorFlow = MutableSharedFlow<LoginSmsViewState>()
        // Runs from the first access until onCleared cancels viewModelScope, so one request
        // pipeline serves all subscribers.
        viewModelScope.launch {
            smsClickLogin.transformLatest { loginSmsViewState ->
                emitAll(smsFlow(loginSmsViewState, collectorFlow))
            }.collect {
                // Also forwards the Fail that smsFlow emits itself; together with that flow's
                // direct emit, a failed request reaches subscribers as two Fail values in a row.
                collectorFlow.emit(it)
            }
        }
        collectorFlow
    }

    private fun loginFlow(loginIntent: LoginIntent): Flow<LoginViewState.Success> {
        return flow {
            // The cast always succeeds because Phone is the only LoginIntent subclass.
            loginIntent as LoginIntent.Phone
            loginIntent.run {

                // Checks run in this order, and the first one that fails shows one toast and ends
                // the flow, so invalid input emits nothing on loginUiState.
                if (countryCode.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.mz_validate_area_code.getTextByResId()))
                    return@flow
                }
                if (phone.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.mz_validate_needPhone.getTextByResId()))
                    return@flow
                }

                if (!phone.isValidPhone(countryCode)) {
                    sendEvent(SingleEvent.WarningToast(R.string.MZ_PHONE_PATTERN_ERROR.getTextByResId()))
                    return@flow
                }


                if (verificationCode.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.msg_login_no_vertification.getTextByResId()))
                    return@flow
                }

                // Reads the view model's field, not the intent; it stays null until smsFlow
                // receives a token.
                if (smsToken.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast("请重新获取验证码"))
                    return@flow
                }

                if (!isProtocolChecked) {
                    sendEvent(SingleEvent.WarningToast("请勾选商家协议"))
                    return@flow
                }

                sendEvent(SingleEvent.Loading())
                val userLoginRequest = UserLoginRequest().apply {
                    // Only the phone number is RSA-encrypted; the country code, token and code are
                    // sent as they are.
                    mobile = RSAUtil.encrypt(phone!!)
                    nationPrefix = countryCode!!
                    // The this@LoginViewModel qualifier is needed because inside apply, smsToken
                    // would otherwise mean the request's own property.
                    smsToken = this@LoginViewModel.smsToken!!
                    smsCode = verificationCode!!
                }

                try {
                    // A null response skips saving the user but still counts as a successful login
                    // below.
                    val userInfo = accountRepository.run {
                        val dolores = Dolores.newSignInstance(userLoginRequest)
                        dolores.configure(null)
                        dolores.await(null)
                    } as UserInfo?
                    userInfo?.let {
                        IMSAccount.saveUserInfo(it)
                    }
                    LoginStateNotifier().onLoginSuccess()
                    emit(LoginViewState.Success)
                } catch (e: DoloresResponseFailException) {
                    IMSAccount.refreshAccountInfo()
                    LoginStateNotifier().onLoginFail()
                    sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: ""))
                }
            }
        }
    }

    /**
     * smsFlow overwrites it after each successful response, with null when the response body is
     * null.
     */
    private var smsToken: String? = null

    private fun smsFlow(
        loginSmsIntent: LoginSmsIntent,
        collectorFlow: MutableSharedFlow<LoginSmsViewState>
    ): Flow<LoginSmsViewState.Fail> {
        return flow {

            // The cast always succeeds because RequestSmsCode is the only subclass.
            loginSmsIntent as LoginSmsIntent.RequestSmsCode

            if (loginSmsIntent.phone.isEmpty()) {
                sendEvent(SingleEvent.WarningToast(R.string.mz_validate_needPhone.getTextByResId()))
                return@flow
            }

            if (!loginSmsIntent.phone.isValidPhone(loginSmsIntent.countryCode ?: "86")) {
                sendEvent(SingleEvent.WarningToast(R.string.MZ_PHONE_PATTERN_ERROR.getTextByResId()))
                return@flow
            }

            LogUtils.log(LogUtils.D, "LoginViewModel", "验证码获取： loading...")
            sendEvent(SingleEvent.Loading())

            try {
                val request = SendLoginSmsCodeRequest.create(
                    loginSmsIntent.phone,
                    loginSmsIntent.countryCode
                )
                val bean = accountRepository.run {
                    val dolores = Dolores.newSignInstance(request)
                    dolores.configure(null)
                    dolores.await(null)
                } as LoginSmsBean?
                smsToken = bean?.smsToken
                LogUtils.log(LogUtils.D, "LoginViewModel", "验证码获取成功： emit success")
                // Success goes directly to the shared flow, so transformLatest's own collector
                // only ever receives Fail.
                collectorFlow.emit(LoginSmsViewState.Success)
            } catch (e: DoloresResponseFailException) {
                // Fail goes to this flow's collector and to the shared state as well
                emit(LoginSmsViewState.Fail)
                LogUtils.log(LogUtils.D, "LoginViewModel", "验证码获取失败： emit fail")
                collectorFlow.emit(LoginSmsViewState.Fail)
                sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: ""))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the screen without a logged-in account refreshes account state and reports the
        // login as cancelled.
        if (!IMSAccount.isLoggedIn()) {
            IMSAccount.refreshAccountInfo()
            LoginStateNotifier().onLoginCancel()
        }
    }

    companion object
}
