package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garsavan.account.widget.TitleWithLocationView
import com.garsavan.uikit.databinding.LayoutTitleBarBinding

/**
 * 通用Toolbar标题栏
 */
class IMSTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this bar. init reads binding, so inflation happens during
     * construction, not on first use.
     */
    private val binding by lazy {
        LayoutTitleBarBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * 用户自定义返回点击事件
     */
    var clickBackCallback: (() -> Unit)? = null

    /**
     * Hides the text title and replaces any earlier custom view, so only one custom title is shown
     * at a time. A view kept across its page's view re-creation is taken out of its old bar first.
     */
    fun setCustomTitleView(view: TitleWithLocationView) {
        binding.tvTitle.visibility = View.GONE
        binding.titleContainer.visibility = View.VISIBLE
        binding.titleContainer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        binding.titleContainer.addView(view)
    }

    /**
     * 设置返回按钮文字颜色
     * @param color 颜色
     */
    fun setBackButtonTextColor(@ColorRes color:Int){
        // Expects a color resource id, not a color value. It is resolved against this view's
        // context.
        binding.tvBack.setTextColor(ContextCompat.getColor(context,color))
    }

    /**
     * 设置标题
     * @param title String
     */
    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * 设置标题颜色
     * @param colorRes Int
     */
    fun setTitleTextColor(@ColorRes colorRes: Int) {
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setToolBarBackgroundColor(@ColorRes colorRes: Int) {
        this.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun setToolBarBackgroundResource(@DrawableRes drawableRes: Int) {
        this.setBackgroundResource(drawableRes)
    }

    /**
     * 设置标题
     * @param titleRes Int
     */
    fun setTitle(titleRes: Int) {
        binding.tvTitle.setText(titleRes)
    }

    init {
        // With no callback set, tapping back does nothing, and no default navigation happens here.
        binding.tvBack.setOnClickListener {
            clickBackCallback?.invoke()
        }
    }

}
