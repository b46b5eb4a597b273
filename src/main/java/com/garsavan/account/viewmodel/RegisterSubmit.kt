/*
 * Checks a register intent's phone, area code, mobile code, email and email code in that order,
 * and stops at the first failure with a warning toast sent through the view model. When every
 * check passes, it shows loading and sends both codes and the area code to the account repository
 * in one validation call. A true result emits a RegisterSuccess state with phone, email and
 * country code, then a success toast. A repository business failure becomes a toast of its
 * message. It runs inside the flow built by RegisterViewModel.registerFlow, so emitted states
 * reach that flow's collector.
 */
package com.garsavan.account.viewmodel

import com.garsavan.account.repo.request.SignParam
import com.garsavan.account.repo.request.register.RegisterValidateUserRequest
import com.garsavan.account.repo.request.register.VerifyCode
import com.garsavan.basic.language.getTextByResId
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RegisterViewState.RegisterSuccess>.submitRegister(
    viewModel: RegisterViewModel,
    intent: RegisterIntent
) {
    // Only the Register subtype is handled; any other intent passes through with no state and no
    // event.
    when (intent) {
        is RegisterIntent.Register -> {
            intent.apply {
                // Only the first failing branch reports, so an empty phone with an empty area code
                // shows just the phone warning. The format check comes after both empty checks, so
                // isValidPhone always gets a non-empty country code.
                when {
                    phone.isNullOrEmpty() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_validate_needPhone.getTextByResId()))
                        // apply is inline, so this return leaves submitRegister itself and not
                        // just the lambda.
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
                    mobileVerifyCode.isNullOrEmpty() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_login_inputVerifyCode.getTextByResId()))
                        return
                    }
                }

                when {
                    email.isNullOrEmpty() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_user_please_input_email.getTextByResId()))
                        return
                    }
                    !email.isValidEmail() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_validate_inputEmailCorrectly.getTextByResId()))
                        return
                    }
                    emailVerifyCode.isNullOrEmpty() -> {
                        viewModel.sendEvent(SingleEvent.WarningToast(R.string.mz_login_inputVerifyCode.getTextByResId()))
                        return
                    }
                }
                // Loading is sent only after every check passes, so an input warning never comes
                // with a loading indicator.
                viewModel.sendEvent(SingleEvent.Loading())

                val mobileVerify = VerifyCode(phone, 1, mobileVerifyCode)
                // email cannot be null here because the empty check above already returned on
                // null.
                val emailVerify = VerifyCode(email!!, 2, emailVerifyCode)


                // Only DoloresResponseFailException is caught here; it shows the server's business
                // message and ends the submit, and any other exception leaves the flow.
                val validateResult = try {
                    viewModel.accountRepository
                        .doValidateUser(
                            RegisterValidateUserRequest()
                                .apply {
                                    this.channelToken = "1"
                                    // Both codes travel in one request, so the phone code and the
                                    // email code are validated together.
                                    this.verifyCodeList = mutableListOf(mobileVerify, emailVerify)
                                    this.countryAreaCode = countryCode
                                    this.signParam = SignParam.create("register_h5")
                                })

                } catch (e: DoloresResponseFailException) {
                    viewModel.sendEvent(SingleEvent.WarningToast(e.bizReturnMessage))
                    return
                }

                // A false result emits nothing and only hides the loading.
                if (validateResult) {
                    // emit runs before the toast, so the success toast is sent only after the
                    // collector has taken the RegisterSuccess state.
                    try {
                        emit(RegisterViewState.RegisterSuccess(phone, email, countryCode))
                        viewModel.sendEvent(SingleEvent.SuccessToast(R.string.mz_verify_and_set_password.getTextByResId()))
                    } catch (e: DoloresResponseFailException) {
                        viewModel.sendEvent(SingleEvent.WarningToast(e.bizReturnMessage))
                    }

                } else viewModel.sendEvent(SingleEvent.HideLoading)
            }
        }
    }
}
