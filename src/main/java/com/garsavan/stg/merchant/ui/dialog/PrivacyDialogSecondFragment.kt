/*
 * Implements the second and final consent dialog on PrivacyBaseDialogFragment, with its layout
 * from a lazily inflated DialogPrivacySecondBinding and its text from
 * privacy_dialog_second_content. Agreeing resets SplashFragment's shared privacyDialogStep to 0
 * and finishes the hosting activity.
 */
package com.garsavan.stg.merchant.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsavan.basic.nav.Graph
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.DialogPrivacySecondBinding
import com.garsavan.stg.merchant.main.SplashFragment

/**
 * 第二个隐私窗
 * 内容来自 R.string.privacy_dialog_second_content
 */
@Graph("privacyDialogSecond")
class PrivacyDialogSecondFragment : PrivacyBaseDialogFragment() {

    companion object {
        /** 默认值 */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated on first access from the fragment context and reused by createView and every
     * getter.
     */
    private val binding: DialogPrivacySecondBinding by lazy {
        DialogPrivacySecondBinding.inflate(LayoutInflater.from(context))
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun getAgreeButton(): TextView = binding.btnAgree
    override fun getDisagreeButton(): TextView = binding.btnDisagree

    override fun getContentView(): TextView = binding.tvContent
    override fun getContentTextRes(): Int = R.string.privacy_dialog_second_content


    /**
     * 第二窗同意 → 直接gg APP
     */
    override fun onAgree() {
        SplashFragment.privacyDialogStep = 0
        // Resetting the step first means the shared value is already 0 when the activity finishes.
        requireActivity().finish()
    }
}
