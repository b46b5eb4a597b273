/*
 * Runs the phone-and-SMS-code login screen, leaving at once if an account is already logged in.
 * Otherwise it wires the inputs and wraps the request-code and login button clicks in
 * SmsRequestFlow and PhoneFlow, which read the fields through the public binding and are handed to
 * the view model. Two lifecycle-bound collectors react to the view model's SMS and login states. A
 * sent code starts LoginCountdownTimer, a failure resets the button, and a successful login clears
 * the auth routes. countdownTimer is shared by these collectors, initPage and onDestroy.
 */
package com.garsavan.account

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.garsavan.account.viewmodel.LoginSmsViewState
import com.garsavan.account.viewmodel.LoginViewModel
import com.garsavan.account.viewmodel.LoginViewState
import com.garsavan.account.widget.span.ProtocolSpan
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.popRoutes
import com.blankj.utilcode.util.LogUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.config.NetConfig
import com.garsavan.profile.databinding.FragmentLoginBinding
import com.garsavan.resource.R
import com.garsavan.uikit.extensions.clicks
import kotlinx.coroutines.launch

@Graph("userLogin")
class LoginFragment : BaseFragment<LoginViewModel>() {

    /**
     * Public and lazy so LoginCountdownTimer and the click collectors reach the same views; the
     * first access inflates it.
     */
    val binding by lazy { FragmentLoginBinding.inflate(layoutInflater) }
    override val viewModel: LoginViewModel by viewModels()
    /**
     * Null until a code is first sent successfully; cancelling the timer does not reset it, and
     * initPage checks it.
     */
    private var countdownTimer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer write to this fragment's views.
        countdownTimer?.cancel()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setupViews() {
        //已登录直接跳过登录页
        if (IMSAccount.isLoggedIn()) {
            // Returning here means no listener, flow or collector below is ever set up for this
            // instance.
            navigateAfterLogin()
            return
        }
        initPage()


        binding.etPhone.addTextChangedListener(ClearButtonWatcher(binding))
        // Clearing the text also hides the icon, since ClearButtonWatcher sees the empty text.
        binding.ivClear.setOnClickListener { binding.etPhone.setText("") }

        //获取验证码点击事件
        viewModel.smsClickLogin = SmsRequestFlow(binding.tvLoginRequestCode.clicks(), this)

        //登录协议span
        val spannable = SpannableString("登录即表明同意商家服务协议和商家隐私协议")
        val svcKw = "商家服务协议"
        // Six is the length of each keyword, so idx + 6 ends the span right after it; a negative
        // index means the keyword is absent and no link is added.
        val idx: Int = "登录即表明同意商家服务协议和商家隐私协议".indexOf(svcKw)
        if (idx >= 0)
            spannable.setSpan(
                ProtocolSpan(requireContext(), "${NetConfig.getDoloresNetConfig().buildH5BasicUrl()}#/service"),
                idx, idx + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        val secSvcKw = "商家隐私协议"
        // Same as above for the second keyword, which links to the privacy fragment of the same
        // base URL.
        val idx2: Int = "登录即表明同意商家服务协议和商家隐私协议".indexOf(secSvcKw)
        if (idx2 >= 0)
            spannable.setSpan(
                ProtocolSpan(requireContext(), "${NetConfig.getDoloresNetConfig().buildH5BasicUrl()}#/privacy"),
                idx2, idx2 + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        // Tapping the protocol text reruns initPage, refreshing the clear icon and the
        // request-code button.
        binding.tvProtocol.setOnClickListener {
            initPage()
        }
        binding.tvProtocol.apply {
            text = spannable
            movementMethod = LinkMovementMethod.getInstance()
            // A zero, transparent highlight hides the background LinkMovementMethod draws behind a
            // pressed link.
            highlightColor = 0
        }
        binding.ivAgree.setOnClickListener {
            // The selected state is the agreement flag that PhoneCollector reads when login is
            // clicked.
            it.isSelected = !it.isSelected
        }

        binding.etPhone.requestFocus()

        // Login clicks become LoginIntent.Phone values built from the fields at click time.
        viewModel.loginClickLogin = PhoneFlow(binding.tvLogin.clicks(), this)

        //登录短信验证码
        val loginSmsUiState = viewModel.loginSmsUiState
        // Both collectors use CREATED, so they run until the lifecycle is destroyed and keep
        // receiving states while the fragment is only stopped.
        val minActiveState = Lifecycle.State.CREATED
        lifecycleScope.launch {
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting ${this@LoginFragment} $minActiveState...")
                loginSmsUiState.collect {
                    LogUtils.log(LogUtils.D, "LoginFragment", "收到loginSmsUiState消息通知..it = $it")
                    when (it) {
                        is LoginSmsViewState.Success -> {
                            LogUtils.log(LogUtils.D, "LoginFragment", "发送验证码成功...")
                            hideLoading()
                            ToastUtil.showToast(0, resources.getString(R.string.msg_login_code_sent), null)
                            // Stays disabled until LoginCountdownTimer.onFinish re-enables it 59
                            // seconds later.
                            binding.tvLoginRequestCode.isEnabled = false
                            LogUtils.log(LogUtils.D, "LoginFragment", "开始倒计时 startCountdown...")
                            // start() returns the same timer, so the field holds the running
                            // instance that onDestroy and the Fail branch cancel.
                            countdownTimer = LoginCountdownTimer(this@LoginFragment).start()
                        }
                        is LoginSmsViewState.Fail -> {
                            hideLoading()
                            binding.tvLoginRequestCode.isEnabled = true
                            // Cancelling does not call onFinish, so the label is restored by hand
                            // on the next line.
                            countdownTimer?.cancel()
                            binding.tvLoginRequestCode.text = "获取验证码"
                        }
                        else -> {
                            // Any other state only dismisses the loading indicator.
                            hideLoading()
                        }
                    }
                }
            }
        }

        //登录账号请求接口
        val loginUiState = viewModel.loginUiState
        lifecycleScope.launch {
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting ${this@LoginFragment} $minActiveState...")
                loginUiState.collect {
                    when (it) {
                        is LoginViewState.Success -> {
                            hideLoading()
                            ToastUtil.showSuccess(com.garsavan.resource.R.string.mz__login__success.getTextByResId())
                            // Success takes the same exit path as a start with an account already
                            // logged in.
                            navigateAfterLogin()
                        }
                        else -> {
                            hideLoading()
                        }
                    }
                }
            }
        }


    }

    companion object {
        const val defaultFlag: Int = 0
    }

    /**
     * Puts the inputs in their initial state: the clear icon follows the phone field, and the
     * request-code button is usable unless a countdown runs.
     */
    private fun initPage() {
        binding.ivClear.isVisible = binding.etPhone.text.isNotEmpty()
        // A cancelled timer still counts as set, so after any successful send this leaves the
        // button's enabled state unchanged.
        if (countdownTimer == null) binding.tvLoginRequestCode.isEnabled = true
    }

    private fun navigateAfterLogin() {
        // Removes the listed auth routes, this page's own included, before ImsNav opens the main
        // page.
        findNavController().popRoutes(
            "forgetPwdPage",
            "registerPage",
            "resetPwdPage",
            "protocolBottomSheet",
            "userLogin"
        )
        ImsNav.showMainPage()
    }

}
