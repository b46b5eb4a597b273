/*
 * Runs the registration page, where the user picks a country, enters a phone number and an email,
 * requests a code for each and submits. The chosen country lives in selectedCountry.
 * showAreaCodePicker opens a selector, whose reply comes back through the fragment result
 * listener, and a collector pushes each value into the title and the phone field. Clicks become
 * intents that read the inputs and go to the view model. The view model's navigator then emits
 * states that drive toasts, spinners, countdowns and navigation.
 */
package com.garsavan.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garsavan.account.repo.request.CountryCodeBean
import com.garsavan.account.viewmodel.RegisterIntent
import com.garsavan.account.viewmodel.RegisterVerifyCodeIntent
import com.garsavan.account.viewmodel.RegisterViewModel
import com.garsavan.account.viewmodel.RegisterViewState
import com.garsavan.account.widget.TitleWithLocationView
import com.garsavan.account.widget.clicksCountryCode
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.navigate
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.profile.databinding.FragmentRegisterBinding
import com.garsavan.resource.R
import com.garsavan.uikit.extensions.clicks
import com.garsavan.uitl.openHkSelector
import com.google.gson.Gson
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@Graph("registerPage")
class RegisterFragment : BaseFragment<RegisterViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated once on first use; createContentView hands its root to the base page, so every
     * later lookup reads the views actually on screen.
     */
    private val registerBinding by lazy { FragmentRegisterBinding.inflate(layoutInflater) }

    /**
     * Fragment-scoped view model; the viewModel override returns this same instance, so the base
     * page and this class share it.
     */
    private val vm: RegisterViewModel by viewModels()

    private val titleView: TitleWithLocationView by lazy {
        TitleWithLocationView(
            requireContext()
        )
    }

    /**
     * The single source for the chosen country: the title and phone field show it, the picker
     * preselects its countryId, and the result listener checks its valid flag. As a StateFlow it
     * drops a new value equal to the current one.
     */
    private val selectedCountry =
        MutableStateFlow(CountryCodeBean("", "", CountryCodeBean.DEFAULT_AREA_CODE_TEXT, true))

    override fun onDestroy() {
        super.onDestroy()
        // GlobalViewModel belongs to the activity, so its countdowns would outlive this page;
        // these two keys match the ones passed to startVerifyCountDown below.
        GlobalViewModel.of(requireActivity()).cancelCountDown("registerByPhone", "registerByEmail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Other selectors may answer under the same result key, so only replies whose requestKey
        // is the country-code key are handled.
        setFragmentResultListener("key_flutterBackData") { _, bundle ->
            if (bundle.getString("requestKey") != AccountConstants.KEY_COUNTRY_CODE) return@setFragmentResultListener
            val bean = bundle.getString(AccountConstants.RESULT_KEY)
                ?.let { Gson().fromJson(it, CountryCodeBean::class.java) }
            // Without a country code, old or new, the page cannot register: it closes.
            if (selectedCountry.value.valid || bean?.valid == true) {
                // A missing or invalid reply keeps the current country: with a valid current
                // country and bean null, nothing changes.
                bean?.takeIf { it.valid }?.let { selectedCountry.value = it }
            } else {
                findNavController().popBackStack()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return registerBinding.root
    }

    override val viewModel: RegisterViewModel
        get() = vm

    override fun setupViews() {
        getToolBar().apply {
            setCustomTitleView(titleView)
            // Block repeated taps on the title for 200 ms
            titleView.setOnClickListener(RepeatClickListener(titleView, { showAreaCodePicker() }))
            // repeatOnLifecycle cancels the collector on stop and restarts it on start; the
            // StateFlow replays its current value, so the title refreshes each time the page
            // returns.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    LogUtils.d("Start collecting ${this@RegisterFragment} ${Lifecycle.State.STARTED}...")
                    selectedCountry.collect {
                        titleView.setTitle(it.areaName.orEmpty())
                        registerBinding.editPhone.setCountryCode(it.areaCodeText, it.isInitial)
                    }
                }
            }
        }
        registerBinding.apply {
            // The country-code button opens the same picker as the title, but without the
            // repeat-tap guard.
            editPhone.setCountryCodeBtnOnClickListener {
                showAreaCodePicker()
            }
            tvAction.setOnClickListener { KeyboardUtils.hideSoftInput(requireActivity()) }
            editPhone.addEditTextChangedListener {
            }
            editEmail.addEditTextChangedListener {
            }
        }

        // map runs once per click, so the email is read at the moment of the tap, not when the
        // flow is built.
        val emailAction =
            registerBinding.etEmailVerifyCode.clicksCountryCode().map {
                RegisterVerifyCodeIntent.SendEmailVerifyCode(
                    registerBinding.editEmail.inputText
                )
            }

        val phoneAction =
            registerBinding.etPhoneVerifyCode.clicksCountryCode().map {
                // This is whatever country code the selectedCountry collector last set on the
                // field.
                RegisterVerifyCodeIntent.SendMobileVerifyCode(
                    registerBinding.editPhone.inputText,
                    registerBinding.editPhone.countryCode
                )
            }

        // Both send-code streams reach the view model as one flow; the flow it returns is kept on
        // the view model.
        vm.verifyCodeStateFlow = vm.verifyCodeFlow(merge(emailAction, phoneAction))

        vm.registerStateFlow = vm.registerFlow(
            registerBinding.btnRegister.clicks().map {
                // Each register tap hides the keyboard before all five inputs are read.
                KeyboardUtils.hideSoftInput(requireActivity())
                RegisterIntent.Register(
                    registerBinding.editPhone.inputText,
                    registerBinding.editPhone.countryCode,
                    registerBinding.editEmail.inputText,
                    registerBinding.etPhoneVerifyCode.inputText,
                    registerBinding.etEmailVerifyCode.inputText
                )
            })

        // Collected while at least CREATED, so results still arrive while the page is stopped but
        // not yet destroyed.
        val navigator = vm.navigator
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.d("Start collecting ${this@RegisterFragment} ${Lifecycle.State.CREATED}...")
                navigator.collect {
                    when (it) {
                        is RegisterViewState.SendMobileVerifyCodeSuccess -> {
                            ToastUtil.showSuccess(R.string.mz_login_SMSPleaseCheck.getTextByResId())
                            // The countdown key here is the one onDestroy cancels.
                            registerBinding.etPhoneVerifyCode.startVerifyCountDown("registerByPhone")
                        }

                        is RegisterViewState.SendEmailVerifyCodeSuccess -> {
                            ToastUtil.showSuccess(R.string.mz_login_SMSPleaseCheck.getTextByResId())
                            registerBinding.etEmailVerifyCode.startVerifyCountDown("registerByEmail")
                        }

                        is RegisterViewState.SendMobileVerifyCodeFail -> {
                            // Ends the spinner that PhoneVerifyCodeLoading started; no countdown
                            // begins after a failure.
                            registerBinding.etPhoneVerifyCode.stopLoading()
                        }

                        is RegisterViewState.SendEmailVerifyCodeFail -> {
                            registerBinding.etEmailVerifyCode.stopLoading()
                        }

                        is RegisterViewState.EmailVerifyCodeLoading -> {
                            registerBinding.etEmailVerifyCode.startLoading()
                        }

                        is RegisterViewState.PhoneVerifyCodeLoading -> {
                            registerBinding.etPhoneVerifyCode.startLoading()
                        }

                        is RegisterViewState.RegisterSuccess -> {
                            // The phone, email and country code carried in the success state are
                            // passed on to the next page.
                            hideLoading()
                            // The next page sets the password and account info for the validated
                            // contacts.
                            findNavController().navigate(
                                "setAccountInfoPage",
                                bundle = bundleOf("phone" to it.phone, "email" to it.email, "countryCode" to it.countryCode)
                            )
                        }

                        is RegisterViewState.Error -> {
                            hideLoading()
                        }

                        else -> {
                            hideLoading()
                        }
                    }
                }
            }
        }
        registerBinding.root.postDelayed({
        }, 200L)
    }

    /**
     * Opens the area-code selector with the current countryId preselected; the choice returns
     * later through the result listener set in onViewCreated.
     */
    fun showAreaCodePicker() {
        val selectorParams = mutableMapOf<String, Any>(
            "type" to "areaCode",
            "title" to R.string.mz_validate_area_code.getTextByResId().orEmpty(),
            "selectContent" to mutableMapOf(
                "countryId" to selectedCountry.value.countryId
            )
        )
        val bundle = bundleOf(
            "requestKey" to "country_code",
            "selectorParams" to selectorParams
        )
        openHkSelector(bundle)
    }
}
