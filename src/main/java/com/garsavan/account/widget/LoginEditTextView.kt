/*
 * A login/registration input widget that inflates a layout holding an EditText, a left icon or
 * country-code group, a password eye icon, a drop-down icon and a verification-code button. XML
 * attributes are read once in init and decide which parts are visible. Most setters and listener
 * hooks only act on parts that are already visible, so attributes or showType must be in place
 * before listeners are attached. Focus changes fan out to the keyed focusChangeListeners map, and
 * text changes drive the code button's enabled state. A verification countdown hands a
 * VerifyCountDownListener to GlobalViewModel; its ticks rewrite the button label and set the
 * countDown flag, which blocks other button-state updates until the countdown finishes.
 */
package com.garsavan.account.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.widget.PopupWindowCompat
import androidx.core.widget.addTextChangedListener
import com.garsavan.basic.language.getTextByResId
import com.blankj.utilcode.util.KeyboardUtils
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.ui.countdown.CountDownTimerListener
import com.garsavan.biz_uikit.R
import com.garsavan.profile.databinding.ViewLoginEditTextviewBinding
import java.util.concurrent.TimeUnit

/**
 * 登录/注册输入框
 */
class LoginEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, DEFAULT_INT) {

    /**
     * Inflated with attachToRoot true, so the layout's root is added as a child of this
     * FrameLayout; the first access, from init, triggers the inflation.
     */
    val binding: ViewLoginEditTextviewBinding by lazy {
        ViewLoginEditTextviewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Each entry receives every focus change of the EditText together with its own key, so one
     * listener object can tell its registrations apart.
     */
    val focusChangeListeners = mutableMapOf<String, OnFocusChangeListener>()

    private val keyEventListeners = mutableMapOf<String, Any>()

    //是否是输入密码模式
    private var isPasswordMode = false

    //记录懒加载
    private val globalViewModel by lazy { GlobalViewModel.getInstance(context) }

    //记录要获取验证码的key
    private var countDownKey: String? = null

    //倒计时状态
    private var countDown = false

    //验证码按钮倒计时监听
    private var verifyCodeTimerListener: VerifyCountDownListener? = null

    //记录动画
    companion object {
        /**
         * Passed as defStyleAttr; 0 means no default style attribute is looked up.
         */
        const val DEFAULT_INT = 0

        /**
         * The code button goes back to VISIBLE and the spinner to GONE, and the rotation is
         * cancelled.
         */
        private fun stopLoading(binding: ViewLoginEditTextviewBinding, animator: ObjectAnimator) {
            binding.btnCountDown.visibility = View.VISIBLE
            binding.btnCountDownLoading.visibility = View.GONE
            animator.cancel()
        }

        private fun startLoading(binding: ViewLoginEditTextviewBinding, animator: ObjectAnimator) {
            // INVISIBLE rather than GONE keeps the button's layout space while the spinner shows
            // in its place.
            binding.btnCountDown.visibility = View.INVISIBLE
            binding.btnCountDownLoading.visibility = View.VISIBLE
            animator.start()
        }

        /**
         * One full turn every 1000 ms, repeating without end at constant speed, until stopLoading
         * or startVerifyCountDown cancels it.
         */
        private fun createRotateAnim(binding: ViewLoginEditTextviewBinding): ObjectAnimator {
            val animator =
                ObjectAnimator.ofFloat(binding.btnCountDownLoading, "rotation", 0f, 360f)
                    .apply {
                        duration = 1000
                        repeatCount = ObjectAnimator.INFINITE
                        interpolator = LinearInterpolator()
                    }
            return animator
        }
    }

    //显示国家代码或者icon
    var showType: ShowType = ShowType.ICON
        set(value) {
            // ICON shows the left icon and hides the country-code group; any other value (CHOOSE)
            // does the reverse. setCountryCodeBtnOnClickListener and the country-code click
            // handler check btnGroup visibility, so this choice gates them.
            if (value == ShowType.ICON) {
                binding.ivLeftIcon.visibility = View.VISIBLE
                binding.btnGroup.visibility = View.GONE
            } else {
                binding.ivLeftIcon.visibility = View.GONE
                binding.btnGroup.visibility = View.VISIBLE
            }
            field = value
        }

    //输入框的文字
    val inputText: String
        get() = binding.editText.text.toString().trim()

    //国家代码的文字
    val countryCode: String
        get() {
            val code = binding.tvCountryCode.text.toString()
            // Only text with a leading plus sign counts as a code: "+86" returns "86", while "86"
            // or an empty label returns "".
            return if (code.startsWith("+")) code.removePrefix("+") else ""
        }

    init {
        // With no attrs, none of the styled attributes are applied, but the eye-icon, focus and
        // text listeners below are still installed.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.LoginEditTextView)
            isPasswordMode = ta.getBoolean(R.styleable.LoginEditTextView_isPassword, false)
            val showPwdTip = ta.getBoolean(R.styleable.LoginEditTextView_isShowPasswordTip, false)
            if (isPasswordMode) {
                // true : 开启 密码设置
                showPasswordStyle(true, showPwdTip)
            }
            val isNecessary = ta.getBoolean(R.styleable.LoginEditTextView_isNecessary, false)
            if (isNecessary) {
                setStartTextVisible(true)
            }
            val isShowDownMenu =
                ta.getBoolean(R.styleable.LoginEditTextView_isShowDownMenu, false)
            if (isShowDownMenu) {
                setDropDownIconVisible(true)
            }
            // 0 means the attribute is absent; any other value goes through setInputType.
            val inputType = ta.getInt(R.styleable.LoginEditTextView_inputType, 0)
            if (inputType != 0) {
                setInputType(inputType)
            }
            //是否展示旗帜类型
            val showTypeTa = ta.getInt(R.styleable.LoginEditTextView_showType, showType.type)
            showType = ShowType.fromType(showTypeTa)
            // Tries the attribute as a resource id first and falls back to its plain string only
            // when that lookup yields null.
            binding.editText.setHint(
                ta.getResourceId(R.styleable.LoginEditTextView_hintText, 0).getTextByResId()
                    ?: ta.getString(R.styleable.LoginEditTextView_hintText)
            )
            binding.editText.setText(
                ta.getResourceId(R.styleable.LoginEditTextView_text, 0).getTextByResId()
                    ?: ta.getString(R.styleable.LoginEditTextView_text)
            )
            // A value of 0 or less leaves the filters untouched. Assigning filters replaces the
            // whole array, so this length limit replaces any filter setInputType installed just
            // above.
            val maxLength = ta.getInt(R.styleable.LoginEditTextView_maxLength, 0)
            if (maxLength > 0) {
                val filArray =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                binding.editText.filters = filArray
            }
            val drawableStartTint =
                ta.getColor(R.styleable.LoginEditTextView_drawableStartColor, 0x00)
            if (drawableStartTint != 0) {
                binding.ivLeftIcon.setTextColor(drawableStartTint)
            }

            val drawableStart = ta.getResourceId(R.styleable.LoginEditTextView_drawableStart, 0)
            if (drawableStart != 0) {
                setDrawableStart(drawableStart)
            }
            //获取验证码
            val verifyCodeBtnText = ta.getResourceId(R.styleable.LoginEditTextView_verifyCodeBtnText, 0).getTextByResId()
                ?: ta.getString(R.styleable.LoginEditTextView_verifyCodeBtnText)
            // The code button and its background appear only when a non-empty label is given;
            // otherwise both keep their layout visibility, and every later countdown method that
            // checks btnCountDown visibility does nothing while it is not visible.
            if (!verifyCodeBtnText.isNullOrEmpty()) {
                binding.btnCountDown.visibility = View.VISIBLE
                binding.btnCountDownBg.visibility = View.VISIBLE
                binding.btnCountDown.text = verifyCodeBtnText
            }
            ta.recycle()
        }
        // 隐藏或显示密码色
        binding.ivPswdIcon.setOnClickListener {
            //隐藏和展示
            togglePasswordVisibility(true)
        }
        // The framework then does not save or restore this EditText's text on recreation; callers
        // restore it through setText.
        binding.editText.setSaveEnabled(false)
        //监听输入框焦点
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            focusChangeListeners.forEach {
                it.value.onFocusChanged(it.key, v, hasFocus)
            }
        }
        //输入内容变化时刷新验证码按钮状态
        binding.editText.addTextChangedListener(afterTextChanged = {
            val hasText = !it.isNullOrEmpty()
            updateCountDownButton(hasText, hasText)
        })
    }

    /**
     * 密码设置相关
     */
    fun showPasswordStyle(isShow: Boolean, isShowPasswordTip: Boolean) {
        // Re-applies the mode without flipping it, so turning the style on always starts with the
        // text masked.
        isPasswordMode = isShow
        binding.ivPswdIcon.visibility = if (isShow) View.VISIBLE else View.GONE
        // 隐藏密码
        togglePasswordVisibility(false)
        if (isShow) {
            if (isShowPasswordTip) {
                binding.ivLeftIcon.setOnClickListener {
                    showPwdTips(false, null)
                }
                // addFocusListener keeps the first listener per key, so calling this again does
                // not register a second copy.
                addFocusListener("pwdInvalidKey", object : OnFocusChangeListener {
                    override fun onFocusChanged(key: String, view: View, hasFocus: Boolean) {
                        if (!hasFocus) {
                            // Losing focus passes true and the tip closes by itself, while tapping
                            // the left icon passes false and the tip stays open.
                            showPwdTips(true, null)
                        }
                    }
                })
            }
        } else {
            binding.ivLeftIcon.setOnClickListener(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 显示密码提示
     */
    fun showPwdTips(showTips: Boolean, showTipListener: (() -> Unit)?) {
        // 收起软键盘
        binding.editText.post {
            // Posted so the keyboard is hidden after the current event has been handled.
            KeyboardUtils.hideSoftInput(binding.editText)
        }
        // A new popup is created and shown below the EditText on every call; earlier ones are not
        // dismissed here.
        val pwdTips = PwdTipsPopupWindow(context, showTipListener)
        PopupWindowCompat.showAsDropDown(pwdTips, binding.editText, 0, 0, Gravity.BOTTOM)
        //5秒后自动关闭提示
        if (showTips) pwdTips.binding.root.postDelayed(pwdTips.dismissRunnable, 5000L)
    }


    /**
     * 点击方子:黑匣子/预览
     */
    fun togglePasswordVisibility(togglePasswordMode: Boolean) {
        //如果隐藏listener记录true 展示false
        // Flips the mode first when togglePasswordMode is true, then applies it; false just
        // re-applies the current mode.
        if (togglePasswordMode) {
            isPasswordMode = !isPasswordMode
        }
        if (isPasswordMode) {
            binding.editText.transformationMethod =
                PasswordTransformationMethod.getInstance()
            // The eye icon's text switches with the mode, so it always matches whether the input
            // is masked.
            binding.ivPswdIcon.setText(com.garsavan.resource.R.string.icon_preview_close)
        } else {
            binding.editText.transformationMethod = null
            binding.ivPswdIcon.setText(com.garsavan.resource.R.string.icon_preview_show)
        }
        // Setting the transformation method can change the typeface, so it is reset to sans-serif
        // each time to keep both modes looking the same.
        binding.editText.typeface = Typeface.SANS_SERIF
        // Moves the cursor to the end, since replacing the transformation method can reset the
        // selection.
        binding.editText.setSelection(binding.editText.text.length)
    }


    /**
     * 倒计时相关方法
     */

    //倒计时按钮设置倒计点击监听
    fun setCountDownBtnClickListener(listener: OnClickListener) {
        // Only installed when the button is visible at call time; otherwise the call is silently
        // ignored.
        if (binding.btnCountDown.visibility == View.VISIBLE) {
            val countTimerBtn = binding.btnCountDown
            countTimerBtn.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // Clicks are blocked for 200 ms after each tap so that quick repeat taps do
                    // not fire the listener twice.
                    countTimerBtn.isClickable = false
                    listener.onClick(v)
                    countTimerBtn.postDelayed({
                        countTimerBtn.isClickable = true
                    }, 200)
                }
            })
        }
    }

    fun setCountryCodeBtnOnClickListener(l: OnClickListener) {
        // Relies on showType being CHOOSE, which makes btnGroup visible; with ICON the click
        // target is never wired.
        if (binding.btnGroup.visibility == View.VISIBLE) {
            binding.clLeft.setOnClickListener(l)
        }
    }


    /**
     * 停止等待
     */
    fun stopLoading() {
        stopLoading(binding, loadingAnimator)
    }

    /**
     * 开始等待
     */
    fun startLoading() {
        startLoading(binding, loadingAnimator)
    }


    /**
     * 设置国家代码
     */
    fun setCountryCode(countryCode: String = "", showCode: Boolean = false) {
        // Does nothing unless the left container is visible. The defaults clear the code text and
        // hide the arrow.
        if (binding.clLeft.visibility == VISIBLE) {
            binding.tvCountryCode.text = countryCode
            binding.btnArrow.visibility = if (showCode) View.VISIBLE else View.GONE
        }
    }

    /**
     * Marks the input as wrong (the field's error mark, with [errorMsg] when given) or clears the
     * mark.
     */
    fun showErrorState(isError: Boolean, errorMsg: String?) {
        binding.editText.error = if (isError) errorMsg.orEmpty() else null
    }

    //设置左侧图标
    fun setDrawableStart(res: Int) {
        binding.ivLeftIcon.visibility = VISIBLE
        binding.ivLeftIcon.setText(res)
    }

    //设置输入框的提示文字
    fun setHintText(hintText: String) {
        binding.editText.hint = hintText
    }

    /**
     * 输入框是否可编辑
     */
    fun setEditable(editable: Boolean) {
        // Both flags are needed: isFocusable alone still allows focus by touch through
        // isFocusableInTouchMode.
        binding.editText.isFocusable = editable
        binding.editText.isFocusableInTouchMode = editable
    }

    fun addFocusListener(key: String, listener: OnFocusChangeListener) {
        // The first listener registered for a key wins; later ones with the same key are dropped
        // rather than replacing it.
        if (!focusChangeListeners.containsKey(key)) {
            focusChangeListeners[key] = listener
        }
    }

    /**
     * 输入框文字变化监听
     */
    fun addEditTextChangedListener(changeListener: (String) -> Unit) {
        // Each call adds another watcher, and earlier ones stay registered, so every added
        // callback receives the full text after each change.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                changeListener.invoke(text)
            }

        })
    }

    fun setInputType(inputType: Int) {
        // Any value other than 256 clears all input filters, including a length limit, and passes
        // the value straight to the EditText.
        if (inputType == 256) {
            //数字输入
            val acceptedCharacters = DigitsOnlyInputFilter()
            val filArray: Array<InputFilter> = arrayOf<InputFilter>(acceptedCharacters)
            binding.editText.filters = filArray
            binding.editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        } else {
            //全部输入
            val filArray: Array<InputFilter> = arrayOf()
            binding.editText.filters = filArray
            binding.editText.inputType = inputType
        }

    }

    /**
     * 下拉图标
     * 选择国家展示的图标
     */
    fun setDropDownIconVisible(visible: Boolean) {
        binding.ivDownIcon.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the drop-down icon hides the password eye icon, but hiding it does not bring the
        // eye icon back.
        if (visible) {
            binding.ivPswdIcon.visibility = View.GONE
        }
    }

    /**
     * 是否显示必填相关
     */
    fun setStartTextVisible(visible: Boolean) {
        binding.tvStart.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置编辑输入框回显
     */
    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun setCountDownBtnText(result: String) {
        if (binding.btnCountDown.visibility == VISIBLE)
            binding.btnCountDown.text = result
    }

    fun updateCountDownButton(mIsSelect: Boolean, enable: Boolean) {
        // While a countdown runs the button stays disabled; the countdown listener itself clears
        // the flag before re-enabling it.
        if (countDown) return
        if (binding.btnCountDown.visibility == View.VISIBLE) {
            binding.btnCountDown.isSelected = mIsSelect
            binding.btnCountDownBg.isSelected = mIsSelect
            binding.btnCountDown.isEnabled = enable
            binding.btnCountDown.isClickable = enable
            binding.btnCountDown.isFocusable = enable
        }
    }

    //请求焦点弹出软件盘
    fun requestEditFocus() {
        binding.editText.requestFocus()
        // The keyboard is shown in a posted task so it runs after the focus request has been
        // handled.
        binding.editText.post {
            KeyboardUtils.showSoftInput(binding.editText)
        }
    }

    //使文本框点击可以直达 binding.editText
    fun setOnEditTextClickListener(click: OnClickListener) {
        val editText = binding.editText
        editText.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                editText.isClickable = false
                click.onClick(v)
                editText.postDelayed({
                    editText.isClickable = true
                }, 200)
            }
        })
    }

    //国家代码点击监听
    fun setOnCountryCodeClickListener(click: OnClickListener) {
        if (binding.clLeft.visibility == VISIBLE) {
            val countryRoot = binding.clLeft
            //按钮组可见时先收起软键盘再回调
            val listener = View.OnClickListener { v ->
                if (binding.btnGroup.visibility == VISIBLE) {
                    // Checked at tap time, so the callback is skipped if the country-code group
                    // was hidden after wiring.
                    KeyboardUtils.hideSoftInput(this@LoginEditTextView)
                    click.onClick(v)
                }
            }
            countryRoot.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    countryRoot.isClickable = false
                    listener.onClick(v)
                    // Restores clickability after 200 ms, matching the lockout used by the other
                    // click handlers.
                    countryRoot.postDelayed(CountryCodeRepeatRunnable(countryRoot), 200)
                }
            })
        }
    }

    //国家下拉按钮点击监听
    fun setOnDropDownMenuClickListener(click: OnClickListener) {
        // Only wired when the drop-down icon is visible at call time, for example through the
        // isShowDownMenu attribute.
        if (binding.ivDownIcon.visibility == View.VISIBLE) {
            val view = binding.ivDownIcon
            view.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    view.isClickable = false
                    click.onClick(v)
                    view.postDelayed({
                        view.isClickable = true
                    }, 200)
                }
            })
        }
    }


    //启动倒计时
    fun startVerifyCountDown(countDownKey: String) {
        val resendTime = 60L
        val resendUnit: TimeUnit = TimeUnit.SECONDS
        val timeUnit = resendUnit
        val verifyText = com.garsavan.resource.R.string.mz_verifycode.getTextByResId()
        //未在倒计时中才启动
        if (!countDown) {
            val resendLogText = com.garsavan.resource.R.string.mz_login_resend.getTextByResId()
            val timerListener =
                VerifyCountDownListener(resendLogText, verifyText, null)
            this.countDownKey = countDownKey
            this.verifyCodeTimerListener = timerListener
            // The same listener is passed to both GlobalViewModel calls and kept in
            // verifyCodeTimerListener, with the key in countDownKey.
            globalViewModel.startCountDown(countDownKey, resendTime, timeUnit, timerListener)
            globalViewModel.addCountDownListener(countDownKey, timerListener)
            binding.editText.requestFocus()
            // Stops any loading spinner started by startLoading and puts the code button back in
            // its place.
            loadingAnimator.cancel()
            binding.btnCountDown.visibility = View.VISIBLE
            binding.btnCountDownBg.visibility = View.VISIBLE
            // Shows the full duration at once, for example "60s", before the first tick rewrites
            // the label.
            binding.btnCountDown.text = "$resendTime" + "s"
            binding.btnCountDownLoading.visibility = View.GONE
        }
    }

    class InputType

    interface OnFocusChangeListener {
        fun onFocusChanged(key: String, view: View, hasFocus: Boolean)
    }

    enum class ShowType(val type: Int) {
        ICON(0), CHOOSE(1);

        companion object {
            /**
             * Unknown numbers fall back to ICON; for example 1 gives CHOOSE and 5 gives ICON.
             */
            fun fromType(type: Int): ShowType = when (type) {
                0 -> ICON
                1 -> CHOOSE
                else -> ICON
            }
        }
    }

    /**
     * Created on first use, from stopLoading, startLoading or startVerifyCountDown, and reused
     * afterwards.
     */
    val loadingAnimator: ObjectAnimator by lazy {
        createRotateAnim(binding)
    }

    /**
     * An inner class, so it writes the outer view's binding and its countDown flag directly.
     */
    inner class VerifyCountDownListener(
        private val resendLogText: String?,
        private val verifyCodeText: String?,
        private val onFinishCallback: (() -> Unit)?,
    ) :
        CountDownTimerListener {
        override fun onTick(millisUntilFinished: Long) {
            binding.btnCountDown.text =
                resendLogText + " " + millisUntilFinished.div(1000) + "s"
            // Disables the button before countDown is set, because updateCountDownButton returns
            // early once the flag is true.
            updateCountDownButton(false, false)
            countDown = true
        }

        override fun onFinish() {
            binding.btnCountDown.text = verifyCodeText
            // The flag is cleared before updateCountDownButton, otherwise the early return would
            // keep the button disabled.
            countDown = false
            updateCountDownButton(true, true)
            onFinishCallback?.invoke()
        }


    }


}
