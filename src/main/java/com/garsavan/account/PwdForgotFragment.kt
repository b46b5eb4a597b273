/*
 * Runs a forgot-password page where the user recovers an account by e-mail or by phone, switching
 * between two field groups by the type kept in the view model. setupViews maps taps on Next and on
 * the two verify-code buttons to intents, turns them into state flows through the view model, and
 * stores those flows back on it. One collector on the view model's navController turns each
 * PwdForgotViewState into spinners, toasts, countdowns or navigation. A picked country code
 * arrives as a fragment result, is kept in countryCodeState, and feeds both the phone field and
 * the check that enables sending a phone code.
 */
package com.garsavan.account

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.account.repo.request.CountryCodeBean
import com.garsavan.account.viewmodel.PwdForgotIntent
import com.garsavan.account.viewmodel.PwdForgotVerifyCodeIntent
import com.garsavan.account.viewmodel.PwdForgotViewModel
import com.garsavan.account.viewmodel.PwdForgotViewState
import com.garsavan.account.viewmodel.Type
import com.garsavan.account.viewmodel.isValidEmail
import com.garsavan.account.viewmodel.isValidPhone
import com.garsavan.account.widget.clicksCountryCode
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.withNativeRoute
import com.blankj.utilcode.util.LogUtils
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.profile.databinding.FragmentPwdForgotBinding
import com.garsavan.resource.R
import com.garsavan.uikit.extensions.clicks
import com.garsavan.uitl.openHkSelector
import com.google.gson.Gson
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Graph("forgetPwdPage")
class PwdForgotFragment : BaseFragment<PwdForgotViewModel>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Inflated on first access, which createContentView triggers, so every listener and collector
     * below works on that same view tree.
     */
    val binding by lazy { FragmentPwdForgotBinding.inflate(layoutInflater) }

    /**
     * Starts with empty strings and the default area-code text, so the phone code cannot be sent
     * until a valid selector result replaces it; as a StateFlow it hands this value to its
     * collector first.
     */
    val countryCodeState = MutableStateFlow(
        CountryCodeBean("", "", CountryCodeBean.DEFAULT_AREA_CODE_TEXT, true)
    )

    override val viewModel: PwdForgotViewModel by viewModels()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdowns kept in the activity-level GlobalViewModel, so they do not keep
        // running after this page is destroyed.
        GlobalViewModel.of(requireActivity())
            .cancelCountDown("forgetPWDByPhone", "forgetPWDByEmail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A country-code selector result carries the picked entry as JSON; a missing or
        // incomplete one leaves the current code unchanged.
        setFragmentResultListener("key_flutterBackData") { _, bundle ->
            //处理回调的数据
            if (bundle.getString("requestKey") != AccountConstants.KEY_COUNTRY_CODE) return@setFragmentResultListener
            bundle.getString(AccountConstants.RESULT_KEY)
                ?.let { Gson().fromJson(it, CountryCodeBean::class.java) }
                ?.takeIf { it.valid }
                ?.let {
                    // The new value reaches the phone field through the STARTED collector, and the
                    // send check is rerun because phone validity depends on the area code.
                    countryCodeState.value = it
                    updateSendEnabled(binding.etPhoneNumber.inputText)
                }
        }
    }

    override fun getTitle(): String {
        // Falls back to an empty title when the resource text lookup returns null.
        return R.string.mz_login_reminder.getTextByResId() ?: ""
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setupViews() {
        // E-mail and phone tabs follow the view model's type each time the views are set up: the
        // page opens on e-mail, its first type, and its kept views come back as the user left them.
        showType()
        binding.tabEmail.setOnClickListener(PwdForgotClickListener(this, 0))
        binding.tabPhone.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the view model's type and
            // the groups are only changed on a real switch.
            if (!it.isSelected) {
                viewModel.type = Type.Phone
                showType()
            }
        }

        // The agreement mark starts checked, and each tap flips it.
        binding.ivAgreement.isSelected = true
        binding.ivAgreement.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        // 国家/地区码
        binding.etPhoneNumber
            .setOnCountryCodeClickListener {
                // The requestKey passed here comes back in the result bundle and is what the
                // listener in onViewCreated checks.
                openHkSelector(bundleOf("requestKey" to AccountConstants.KEY_COUNTRY_CODE))
            }
        binding.etPhoneNumber.addEditTextChangedListener(PwdForgotInputHandler(this, 0) as (String) -> Unit)

        // Email edits mark the email verify-code button by whether the address is valid.
        binding.etEmailAddress.addEditTextChangedListener(PwdForgotInputHandler(this, 1) as (String) -> Unit)

        binding.tvRegister.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // Taps are blocked for 200 ms, so a quick double tap cannot open the register page
                // twice.
                it.isClickable = false
                val ok = NavigatorProxy.newHandler(activity)
                    .withNativeRoute(AccountConstants.REGISTER_PAGE_ROUTE, null)
                    .navigate(null)
                // The view model's session is reset only if the navigator reports that the route
                // was opened.
                if (ok) {
                    viewModel.resetSession()
                }
                binding.tvRegister.postDelayed({ binding.tvRegister.isClickable = true }, 200)
            }
        }

        binding.tvAccountLogin.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                it.isClickable = false
                val ok = NavigatorProxy.newHandler(context)
                    .withNativeRoute(AccountConstants.PHONE_LOGIN_ROUTE_URI, null)
                    .navigate(null)
                if (ok) {
                    viewModel.resetSession()
                }
                binding.tvAccountLogin.postDelayed({ binding.tvAccountLogin.isClickable = true }, 200)
            }
        }

        // 首次打开软键盘
        binding.etEmailAddress.requestEditFocus()

        //region collect flow
        lifecycleScope.launch {
            // Collecting only while STARTED stops it in the background, and each restart gets the
            // latest code again from the StateFlow.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LogUtils.d("Start collecting ${this@PwdForgotFragment} ${Lifecycle.State.STARTED}...")
                countryCodeState.collect {
                    // The code is written to the phone field only while the phone type is shown.
                    if (viewModel.type == Type.Phone) {
                        binding.etPhoneNumber.setCountryCode(
                            it.areaCodeText,
                            it.isInitial
                        )
                    }
                }

            }
        }

        // Each tap on Next builds its intent at tap time, so it carries the current type and the
        // field texts as they are at that moment.
        viewModel.findPwdStateFlow = viewModel.findPwdFlow(binding.tvNext.clicks().map {
            when (viewModel.type) {
                Type.Phone -> PwdForgotIntent.FindPwdByPhone(
                    binding.etPhoneNumber.inputText,
                    binding.etPhoneNumber.countryCode,
                    binding.etPhoneVerifyCode.inputText
                )
                Type.Email -> PwdForgotIntent.FindPwdByEmail(
                    binding.etEmailAddress.inputText,
                    binding.etEmailVerifyCode.inputText
                )
            }
        })

        // Taps on the phone verify-code button become a send request with the number and country
        // code read at tap time; the e-mail button below works the same way with the address.
        viewModel.verifyCodePhoneStateFlow = viewModel.verifyCodePhoneFlow(
            binding.etPhoneVerifyCode.clicksCountryCode().map {
                PwdForgotVerifyCodeIntent.SendMobileVerifyCode(
                    binding.etPhoneNumber.inputText,
                    binding.etPhoneNumber.countryCode
                )
            })
        viewModel.verifyCodeEmailStateFlow = viewModel.verifyCodeEmailFlow(
            binding.etEmailVerifyCode.clicksCountryCode().map {
                PwdForgotVerifyCodeIntent.SendEmailVerifyCode(
                    binding.etEmailAddress.inputText
                )
            })

        lifecycleScope.launch {
            // Unlike the country-code collector, this one runs while the page is at least CREATED,
            // so results that arrive while it is stopped still update the views.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.d("Start collecting ${this@PwdForgotFragment} ${Lifecycle.State.CREATED}...")
                viewModel.navController.collect {
                    when (it) {
                        is PwdForgotViewState.PhoneVerifyCodeLoading -> {
                            // A send request shows the button's spinner until a success or a
                            // failure state follows.
                            binding.etPhoneVerifyCode.startLoading()
                        }
                        is PwdForgotViewState.PhoneSendVerifyCodeSuccess -> {
                            ToastUtil.showSuccess(R.string.mz_login_verificationCode_SMSLogin.getTextByResId())
                            // The countdown is keyed "forgetPWDByPhone", the name onDestroy
                            // cancels in the activity-level GlobalViewModel.
                            binding.etPhoneVerifyCode.startVerifyCountDown(
                                "forgetPWDByPhone"
                            )
                        }
                        is PwdForgotViewState.PhoneSendVerifyCodeFail -> {
                            it.msg?.let { msg -> ToastUtil.showError(msg) }
                            // A failure shows the message only when there is one, and stops the
                            // spinner so the button can be tapped again.
                            binding.etPhoneVerifyCode.stopLoading()
                        }
                        is PwdForgotViewState.EmailVerifyCodeLoading -> {
                            binding.etEmailVerifyCode.startLoading()
                        }
                        is PwdForgotViewState.EmailSendVerifyCodeSuccess -> {
                            ToastUtil.showSuccess(R.string.mz_login_verificationCode_SMSLogin.getTextByResId())
                            binding.etEmailVerifyCode.startVerifyCountDown(
                                "forgetPWDByEmail"
                            )
                        }
                        is PwdForgotViewState.EmailSendVerifyCodeFail -> {
                            it.msg?.let { msg -> ToastUtil.showError(msg) }
                            binding.etEmailVerifyCode.stopLoading()
                        }
                        is PwdForgotViewState.FindPwdSuccess -> {
                            // On success the loading view is hidden, a prompt to set the password
                            // is shown, and the reset-password page is opened; Error only hides
                            // the loading view.
                            hideLoading()
                            ToastUtil.showSuccess(
                                R.string.mz_pw_placeSetPw.getTextByResId()
                            )
                            NavigatorProxy.newHandler(context).withNativeRoute("resetPwdPage", null).navigate(null)
                        }
                        is PwdForgotViewState.Error -> {
                            hideLoading()
                        }
                        else -> Unit
                    }
                }
            }
        }
        //endregion
    }

    /** Selects the tab of the view model's type and shows its field group. */
    private fun showType() {
        val phone = viewModel.type == Type.Phone
        binding.tabEmail.isSelected = !phone
        binding.tabPhone.isSelected = phone
        binding.phoneGroup.visibility = if (phone) View.VISIBLE else View.GONE
        binding.emailGroup.visibility = if (phone) View.GONE else View.VISIBLE
    }

    fun updateSendEnabled(phoneNumber: String?) {
        // A phone number can only pass if a non-empty area code is set; a null areaCode counts as
        // empty.
        val cc = countryCodeState.value.areaCode ?: ""
        // Example: number "12345678" with area code "" gives false, whatever isValidPhone says; a
        // null number also gives false; the same number with a picked code gives true only if
        // isValidPhone accepts it for that code.
        val canSend =
            (phoneNumber != null) && phoneNumber.isValidPhone(cc) && cc.isNotEmpty()

        // The result sets whether the phone verify-code button can be used.
        binding.etPhoneVerifyCode.updateCountDownButton(
            canSend,
            true
        )
    }
}
