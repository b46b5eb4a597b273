/*
 * Sends a registration verification code to a phone or an email. Each branch first validates its
 * input and stops with a warning toast at the first failure. It then emits a loading state, builds
 * a signed Dolores request, awaits it, and emits a success or fail state. On failure the business
 * message is also shown as a toast. States go to the collector of the flow built by
 * RegisterViewModel.verifyCodeFlow, while toasts go through the view model's event channel.
 */
package com.garsavan.account.viewmodel

import com.alibaba.pictures.dolores.Dolores
import com.garsavan.account.repo.request.login.SendCodeType
import com.garsavan.account.repo.request.login.SendLoginSmsCodeRequest
import com.garsavan.account.repo.request.register.SendEmailMsgRequest
import com.garsavan.basic.language.getTextByResId
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.await
import com.garsavan.network.configure
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RegisterViewState>.sendVerifyCode(
    viewModel: RegisterViewModel,
    intent: RegisterVerifyCodeIntent
) {
    // Only the two send intents are handled; any other subtype emits nothing.
    when (intent) {
        is RegisterVerifyCodeIntent.SendMobileVerifyCode -> {
            intent.run {
                // The order is empty phone, empty area code, then format, so isValidPhone always
                // gets a non-empty country code.
                when {
                    phone.isNullOrEmpty() -> {
                        viewModel.sendEvent(
                            SingleEvent.WarningToast(
                                R.string.mz_validate_needPhone.getTextByResId()
                            )
                        )
                        // run is inline, so this return leaves sendVerifyCode, and invalid input
                        // never emits a loading state.
                        return
                    }
                    countryCode.isNullOrEmpty() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_validate_area_code.getTextByResId()))
                        return
                    }
                    !phone.isValidPhone(countryCode) -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.MZ_PHONE_PATTERN_ERROR.getTextByResId()))
                        return
                    }
                }
                // After this loading state comes the matching success or fail state, unless
                // cancellation or an uncaught exception type ends the flow first.
                emit(RegisterViewState.PhoneVerifyCodeLoading)
                try {
                    val dolores = Dolores.newSignInstance(
                        SendLoginSmsCodeRequest.create(
                            phone,
                            countryCode
                        )
                    )
                    // The request is configured before it is awaited. A
                    // DoloresResponseFailException thrown while building, configuring or awaiting
                    // is turned into the fail state below.
                    dolores.configure(null)
                    dolores.await(null)
                    emit(RegisterViewState.SendMobileVerifyCodeSuccess)
                } catch (e: DoloresResponseFailException) {
                    // The fail state is emitted before the toast is sent, so the collector gets
                    // the state change before the message.
                    emit(RegisterViewState.SendMobileVerifyCodeFail)
                    viewModel.sendEvent(SingleEvent.WarningToast(e.bizReturnMessage))
                }
            }

        }
        is RegisterVerifyCodeIntent.SendEmailVerifyCode -> {
            intent.run {
                when {
                    // The email branch needs no country code, only a non-empty address in a valid
                    // format.
                    email.isNullOrEmpty() -> {
                        viewModel.sendEvent(
                            SingleEvent.WarningToast(
                                R.string.mz_user_please_input_email.getTextByResId()
                            )
                        )
                        return
                    }
                    !email.isValidEmail() -> {
                        viewModel.sendEvent(
                            SingleEvent.WarningToast(
                                R.string.mz_validate_inputEmailCorrectly.getTextByResId()
                            )
                        )
                        return
                    }
                }
                // This uses its own loading state, separate from the phone one, so the two sends
                // report progress independently.
                emit(RegisterViewState.EmailVerifyCodeLoading)
                try {
                    // The request is created with the REGISTER code type and goes through the same
                    // configure-then-await sequence as the phone branch.
                    val dolores = Dolores.newSignInstance(
                        SendEmailMsgRequest.create(email, SendCodeType.REGISTER)
                    )
                    dolores.configure(null)
                    dolores.await(null)
                    emit(RegisterViewState.SendEmailVerifyCodeSuccess)
                } catch (e: DoloresResponseFailException) {
                    emit(RegisterViewState.SendEmailVerifyCodeFail)
                    viewModel.sendEvent(SingleEvent.WarningToast(e.bizReturnMessage))
                }
            }

        }
    }

}
