/*
 * Runs a password reset screen whose view model is fed a flow of confirm clicks and answers with
 * UI state and one-off events. Each confirm click hides the keyboard and becomes a reset intent
 * carrying both password fields. A ResetSuccess state shows a toast and logs the account out, and
 * an Invalid event flags the first password field. Separately, the retype field warns on losing
 * focus if it differs from the first.
 */
package com.garsavan.account

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garsavan.account.viewmodel.PwdResetEvent
import com.garsavan.account.viewmodel.PwdResetIntent
import com.garsavan.account.viewmodel.PwdResetViewModel
import com.garsavan.account.viewmodel.PwdResetViewState
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.account.IMSAccount
import com.garsavan.profile.databinding.FragmentPwdResetBinding
import com.garsavan.resource.R
import com.garsavan.uikit.architecture.mvi.MviSingleEvent
import com.garsavan.uikit.extensions.clicks
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Graph("resetPwdPage")
class PwdResetFragment : BaseFragment<PwdResetViewModel>() {

    /**
     * Inflated on first access and shared by createContentView and setupViews through the binding
     * delegate.
     */
    private val bindingLazy = lazy { FragmentPwdResetBinding.inflate(layoutInflater) }

    /**
     * setupViews reaches the view model through this lazy's value, the same instance the viewModel
     * property delegates to.
     */
    private val viewModelLazy = viewModels<PwdResetViewModel>()

    override fun handleEvent(event: MviSingleEvent) {
        super.handleEvent(event)
        if (event is PwdResetEvent.Invalid) {
            // Only Invalid is handled here; other events go only to the base handler.
            binding.etPwd.showErrorState(true, null)
        }
    }

    override fun getTitle(): String {
        return R.string.mz_login_reminder.getTextByResId().orEmpty()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override val viewModel: PwdResetViewModel by viewModelLazy

    override fun setupViews() {
        binding.etPwdAgain.addFocusListener("resetItemKey", object :
            LoginEditTextView.OnFocusChangeListener {
            override fun onFocusChanged(key: String, view: View, hasFocus: Boolean) {
                // Ignores callbacks whose key differs from the one registered above.
                if (key != "resetItemKey") return
                // Warns only when the retype field loses focus with text unequal to the first
                // field; gaining focus never warns.
                if (binding.etPwdAgain.inputText != binding.etPwd.inputText && !hasFocus) {
                    ToastUtil.showError(R.string.mz_login_retypePasswordIsNotEqual.getTextByResId())
                }
            }
        })
        // Underline the two link-style texts
        binding.tvAccountLogin.paintFlags = binding.tvAccountLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvAccountLogin.setOnClickListener(PwdResetClickListener(this, 0))
        binding.tvRegister.paintFlags = binding.tvRegister.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvRegister.setOnClickListener(PwdResetClickListener(this, 1))

        // Field texts are read at click time, so each intent holds what was typed when confirm was
        // tapped.
        viewModelLazy.value.intentFlow = binding.tvConfirm.clicks().map {
            KeyboardUtils.hideSoftInput(requireActivity())
            PwdResetIntent.PwdReset(binding.etPwd.inputText, binding.etPwdAgain.inputText)
        }

        val uiState = viewModelLazy.value.uiState
        val minActiveState = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Collection is cancelled whenever the fragment drops below STARTED and relaunched
            // when it starts again.
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting ${this@PwdResetFragment} $minActiveState...")
                uiState.collect {
                    when (it) {
                        is PwdResetViewState.ResetSuccess -> {
                            ToastUtil.showSuccess(R.string.mz_pw_setPwSucc.getTextByResId())
                            // Success leads to logout; every other state is ignored.
                            IMSAccount.logout(true)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private val binding by bindingLazy

}
