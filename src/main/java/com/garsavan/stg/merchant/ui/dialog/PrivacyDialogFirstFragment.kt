/*
 * Implements the first consent dialog on PrivacyBaseDialogFragment, with its views taken from a
 * lazily inflated DialogPrivacyFirstBinding and its text from privacy_dialog_first_content.
 * Agreeing records step 1 in SplashFragment's shared privacyDialogStep, pops an entry from the
 * ImsNav controller, and navigates to "privacyDialogSecond".
 */
package com.garsavan.stg.merchant.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.stg.merchant.R
import com.garsavan.stg.merchant.databinding.DialogPrivacyFirstBinding
import com.garsavan.stg.merchant.main.SplashFragment

/**
 * 第一个隐私窗
 * 内容来自 R.string.privacy_dialog_first_content
 */
@Graph("privacyDialogFirst")
class PrivacyDialogFirstFragment : PrivacyBaseDialogFragment() {

    companion object {
        /** 默认值 */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated once, on first access, from the fragment context, so the context must already be
     * attached when createView runs. Every getter reads the same instance and so returns views
     * from the tree that createView returned.
     */
    private val binding: DialogPrivacyFirstBinding by lazy {
        DialogPrivacyFirstBinding.inflate(LayoutInflater.from(context))
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun getAgreeButton(): TextView = binding.btnAgree
    override fun getDisagreeButton(): TextView = binding.btnDisagree

    override fun getContentView(): TextView = binding.tvContent
    override fun getContentTextRes(): Int = R.string.privacy_dialog_first_content


    /**
     * 第一窗同意 → 跳转第二窗 PrivacyDialogSecondFragment
     */
    override fun onAgree() {
        // Writes step 1 before any navigation happens.
        SplashFragment.privacyDialogStep = 1
        ImsNav.navController?.popBackStack()
        // launchSingleTop keeps a second copy of the second dialog from being stacked when it is
        // already at the top.
        findNavController().navigate("privacyDialogSecond", NavOptions.Builder().setLaunchSingleTop(true).build())
    }
}
