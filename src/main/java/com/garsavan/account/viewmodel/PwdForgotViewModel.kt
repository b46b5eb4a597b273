/*
 * Turns a user's forgot-password input into view states for a screen. Each public flow function
 * takes a stream of intents, checks the input in a fixed order, and shows a warning toast through
 * sendEvent at the first failed check, emitting no state for that intent. Input that passes is
 * sent as a signed Dolores request, and the result is emitted as a success or failure state. The
 * three resulting flows are held in lateinit fields and merged by navController, so all three must
 * be assigned before navController is first read.
 */
package com.garsavan.account.viewmodel

import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.request.login.SendCodeType
import com.garsavan.account.repo.request.login.SendLoginSmsCodeRequest
import com.garsavan.account.repo.request.register.PwdFindRequest
import com.garsavan.account.repo.request.register.SendEmailMsgRequest
import com.garsavan.basic.language.getTextByResId
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.await
import com.garsavan.network.configure
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

class PwdForgotViewModel : AbstractMviViewModel() {

    /**
     * Set from outside this class; navController merges it with the two flows below.
     */
    lateinit var verifyCodePhoneStateFlow: Flow<PwdForgotViewState>

    lateinit var verifyCodeEmailStateFlow: Flow<PwdForgotViewState>

    lateinit var findPwdStateFlow: Flow<PwdForgotViewState>

    /**
     * Built on first use and shared by all three request flows.
     */
    private val repository: AccountRepository by lazy { AccountRepository() }

    /**
     * Starts as Email, and resetSession sets it back to Email.
     */
    var type: Type = Type.Email

    /**
     * The merge is built on the first read and kept by lazy, so it sees whatever the three
     * lateinit fields hold at that moment. Reading it before all three are assigned throws
     * UninitializedPropertyAccessException.
     */
    val navController by lazy {
        merge(verifyCodePhoneStateFlow, verifyCodeEmailStateFlow, findPwdStateFlow)
    }

    /**
     * Back to the start of the flow (email first) when the user leaves for another account page.
     */
    fun resetSession() {
        type = Type.Email
    }

    /**
     * flatMapLatest cancels any request still running for the previous intent when a new intent
     * arrives, so only the latest submission can emit a result.
     */
    fun findPwdFlow(intents: Flow<PwdForgotIntent>): Flow<PwdForgotViewState> =
        intents.flatMapLatest { intent ->
            flow {
                when (intent) {
                    is PwdForgotIntent.FindPwdByPhone -> {
                        // Checks run in this order and stop at the first failure; for example, an
                        // intent with phone "" and countryCode null shows only the needPhone toast
                        // and emits no state.
                        if (intent.phone.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_validate_needPhone.getTextByResId()))
                            return@flow
                        }

                        if (intent.countryCode.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_validate_area_code.getTextByResId()))
                            return@flow
                        }

                        // The country code is checked for emptiness first, so this pattern check
                        // always receives a non-empty code.
                        if (!intent.phone.isValidPhone(intent.countryCode)) {
                            sendEvent(SingleEvent.WarningToast(R.string.MZ_PHONE_PATTERN_ERROR.getTextByResId()))
                            return@flow
                        }

                        if (intent.verifyCode.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_login_inputVerifyCode.getTextByResId()))
                            return@flow
                        }

                        // Loading is both sent as a one-off event and emitted as a state, and only
                        // once every check has passed.
                        sendEvent(SingleEvent.Loading())
                        emit(PwdForgotViewState.Loading)

                        // Email is set to an empty string so the request carries only the phone
                        // identity.
                        val request = PwdFindRequest().apply {
                            mobile = intent.phone
                            msgCode = intent.verifyCode
                            countryAreaCode = intent.countryCode
                            email = ""
                        }

                        // Only DoloresResponseFailException is handled here; any other exception
                        // ends this inner flow and reaches the collector.
                        try {
                            with(repository) {
                                val dolores = Dolores.newSignInstance(request)
                                dolores.configure { }
                                // Suspends until the request finishes; FindPwdSuccess below is
                                // emitted only if await returns without throwing.
                                dolores.await(null)
                            }

                            emit(PwdForgotViewState.FindPwdSuccess)
                        } catch (e: DoloresResponseFailException) {
                            // If bizReturnMessage is null no toast is shown, but Error is still
                            // emitted so the screen can leave Loading.
                            e.bizReturnMessage?.let {
                                sendEvent(SingleEvent.WarningToast(it))
                            }
                            emit(PwdForgotViewState.Error)
                        }
                    }

                    is PwdForgotIntent.FindPwdByEmail -> {
                        // The email branch follows the same order: empty email, email format, then
                        // verification code.
                        if (intent.email.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.MZ_EMAIL_IS_NOT_ALLOW_EMPTY.getTextByResId()))
                            return@flow
                        }

                        if (!intent.email.isValidEmail()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_validate_inputEmailCorrectly.getTextByResId()))
                            return@flow
                        }

                        if (intent.verifyCode.isNullOrEmpty()) {
                            sendEvent(SingleEvent.WarningToast(R.string.mz_login_inputVerifyCode.getTextByResId()))
                            return@flow
                        }

                        sendEvent(SingleEvent.Loading())
                        emit(PwdForgotViewState.Loading)

                        // Mobile and area code are cleared so the request carries only the email
                        // identity.
                        val request = PwdFindRequest().apply {
                            email = intent.email
                            msgCode = intent.verifyCode
                            mobile = ""
                            countryAreaCode = ""
                        }

                        try {
                            with(repository) {
                                val dolores = Dolores.newSignInstance(request)
                                dolores.configure { }
                                dolores.await(null)
                            }

                            emit(PwdForgotViewState.FindPwdSuccess)
                        } catch (e: DoloresResponseFailException) {
                            e.bizReturnMessage?.let {
                                sendEvent(SingleEvent.WarningToast(it))
                            }
                            emit(PwdForgotViewState.Error)
                        }
                    }
                }
            }
        }

    /**
     * Sends a find-password code to an email address. Validation failures raise a toast and emit
     * nothing, and a newer intent cancels the send in progress.
     */
    fun verifyCodeEmailFlow(
        intents: Flow<PwdForgotVerifyCodeIntent.SendEmailVerifyCode>
    ): Flow<PwdForgotViewState> =
        intents.flatMapLatest { intent ->
            flow {
                if (intent.email.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.MZ_EMAIL_IS_NOT_ALLOW_EMPTY.getTextByResId()))
                    return@flow
                }

                if (!intent.email.isValidEmail()) {
                    sendEvent(SingleEvent.WarningToast(R.string.mz_validate_inputEmailCorrectly.getTextByResId()))
                    return@flow
                }

                // Emitted only after both email checks pass, before the network call.
                emit(PwdForgotViewState.EmailVerifyCodeLoading)

                try {
                    with(repository) {
                        // Built with SendCodeType.FIND_PASSWORD to mark the code's purpose.
                        val request = SendEmailMsgRequest.create(
                            intent.email,
                            SendCodeType.FIND_PASSWORD
                        )

                        val dolores = Dolores.newSignInstance(request)
                        dolores.configure(null)
                        dolores.await(null)
                    }

                    emit(PwdForgotViewState.EmailSendVerifyCodeSuccess)
                } catch (e: DoloresResponseFailException) {
                    // On failure the server's message, which may be null, is carried inside the
                    // state rather than shown as a toast as in findPwdFlow.
                    emit(PwdForgotViewState.EmailSendVerifyCodeFail(e.bizReturnMessage))
                }
            }
        }

    /**
     * Sends a verification code by SMS, with the same validation order as the phone branch of
     * findPwdFlow but without the verification-code check.
     */
    fun verifyCodePhoneFlow(
        intents: Flow<PwdForgotVerifyCodeIntent.SendMobileVerifyCode>
    ): Flow<PwdForgotViewState> =
        intents.flatMapLatest { intent ->
            flow {
                if (intent.phone.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.mz_validate_needPhone.getTextByResId()))
                    return@flow
                }

                if (intent.countryCode.isNullOrEmpty()) {
                    sendEvent(SingleEvent.WarningToast(R.string.mz_validate_area_code.getTextByResId()))
                    return@flow
                }

                if (!intent.phone.isValidPhone(intent.countryCode)) {
                    sendEvent(SingleEvent.WarningToast(R.string.MZ_PHONE_PATTERN_ERROR.getTextByResId()))
                    return@flow
                }

                // Emitted only after phone, area code and pattern checks all pass.
                emit(PwdForgotViewState.PhoneVerifyCodeLoading)

                try {
                    with(repository) {
                        // The request is built from the phone number and country code alone.
                        val request = SendLoginSmsCodeRequest.create(
                            intent.phone,
                            intent.countryCode
                        )

                        val dolores = Dolores.newSignInstance(request)
                        dolores.configure(null)
                        dolores.await(null)
                    }

                    emit(PwdForgotViewState.PhoneSendVerifyCodeSuccess)

                } catch (e: DoloresResponseFailException) {
                    // The failure state carries bizReturnMessage, which may be null, and no toast
                    // is sent here.
                    emit(PwdForgotViewState.PhoneSendVerifyCodeFail(e.bizReturnMessage))
                }
            }
        }
}
