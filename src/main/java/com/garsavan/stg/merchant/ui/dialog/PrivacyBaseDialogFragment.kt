/*
 * Serves as the shared base for the two non-cancelable privacy consent dialogs. Subclasses supply
 * the inflated layout, the content, agree and disagree views, the content string resource, and
 * onAgree. onCreateView calls createView first so the getters can return views from that layout.
 * It then fills the content with a formatted string whose two names become clickable spans opening
 * H5 pages, and attaches a PrivacyAgreeClickListener to each button. openBrowser hands a URL to
 * another app through ACTION_VIEW.
 */
package com.garsavan.stg.merchant.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.garsavan.common.network.config.NetConfig
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.ui.span.SimpleProtocolSpan
import privacy.PrivacyAgreeClickListener
import privacy.PrivacyLinkClickHandler

/**
 * 隐私政策基础弹窗
 * 两个隐私窗共同的基类
 */
abstract class PrivacyBaseDialogFragment : AppCompatDialogFragment() {

    companion object {
        /** 默认值 */
        const val DEFAULT_VALUE = 0
    }

    /** 创建布局视图 */
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /** 获取内容 TextView 用于设置富文本点击 */
    abstract fun getContentView(): TextView

    /** 获取同意按钮 */
    abstract fun getAgreeButton(): TextView

    /** 获取不同意按钮 */
    abstract fun getDisagreeButton(): TextView

    /** 获取内容文案 res id */
    abstract fun getContentTextRes(): Int

    /**
     * 点击同意后的处理，由子类实现（不同行为：第一窗→跳转第二窗，第二窗→gg）
     */
    abstract fun onAgree()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not dismiss the dialog, so only code can close it.
        setCancelable(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("PrivacyBaseDialogFragment", "onCreateView")
        // The superclass result is discarded, and the view returned is the one from createView.
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before the getters below, because subclasses return views from the layout
        // produced here.
        val view = createView(inflater, container)
        Log.d("PrivacyBaseDialogFragment", "initView")


        // A transparent window background lets the layout's own shape show. This step is skipped
        // when no dialog is attached.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val contentView: TextView = getContentView()
        val agreeButton: TextView = getAgreeButton()
        val disagreeButton: TextView = getDisagreeButton()

        // With no context the text stays unset, but the button listeners below are still attached.
        context?.let { ctx ->
            val msPrivacy = ctx.getString(R.string.merchant_service_name)
            val msSvc = ctx.getString(R.string.merchant_privacy_name)
            // The content resource must take two string arguments. For example, with fullText
            // "Read A and B" and msPrivacy "A", indexOf gives 5 and the span covers 5 to 6.
            val fullText = ctx.getString(getContentTextRes(), msPrivacy, msSvc)

            val spanStr = SpannableString(fullText)
            // Only the first occurrence of each name gets a span, and a missing name (index -1)
            // stays plain text.
            var start = fullText.indexOf(msPrivacy)
            if (start >= 0) {
                // The service-name link goes to the H5 host plus "#/service" with handler index 0.
                // The second name below gets "#/privacy" with index 1.
                val url = NetConfig.getH5NetEnv().buildOnlineHost() + "#/service"

                spanStr.setSpan(
                    SimpleProtocolSpan(
                        ctx,
                        url,
                        PrivacyLinkClickHandler(this, ctx, 0)
                    ),
                    start, start + msPrivacy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            start = fullText.indexOf(msSvc)
            if (start >= 0) {
                val url = NetConfig.getH5NetEnv().buildOnlineHost() + "#/privacy"

                spanStr.setSpan(
                    SimpleProtocolSpan(
                        ctx,
                        url,
                        PrivacyLinkClickHandler(this, ctx, 1)
                    ),
                    start, start + msSvc.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            contentView.text = spanStr
            // LinkMovementMethod routes taps in the TextView to its clickable spans, and without
            // it the spans do not respond.
            contentView.movementMethod = LinkMovementMethod.getInstance()
            // Hides the highlight that would otherwise flash over a tapped link.
            contentView.highlightColor = Color.TRANSPARENT
        }

        // 同意 → 子类决定跳转还是gg
        agreeButton.setOnClickListener(PrivacyAgreeClickListener(this,  0))

        // 不同意
        disagreeButton.setOnClickListener(PrivacyAgreeClickListener(this,  1))

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        Log.d("PrivacyBaseDialogFragment", "onDismiss")
        super.onDismiss(dialog)
    }

    /**
     * 打开浏览器查看 H5 页面
     */
    fun openBrowser(url: String) {
        try {
            // Any failure, such as no app able to handle the URL, is logged and swallowed, and the
            // dialog stays open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Log.e("PrivacyBaseDialogFragment", "打开浏览器失败", e)
        }
    }
}
