/*
 * Handles clicks on the password-reset screen, with one listener instance per case index. Index 0
 * switches the form to email entry, 1 opens the area-code selector, 2 goes to the native
 * registerPage route, and any other index goes to userLogin. Cases 0 and 1 read and write the
 * fragment's viewModel, binding and countryCodeState directly.
 */
package com.garsavan.account

import android.view.View
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.account.viewmodel.Type
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.withNativeRoute
import com.garsavan.resource.R
import com.garsavan.uitl.openHkSelector
import kotlin.collections.mutableMapOf

class PwdForgotClickListener(
    private val fragment: PwdForgotFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val fragment = fragment
                // An email tab that is already selected is ignored, so repeated taps do not redo
                // the switch.
                if (!view.isSelected) {
                    fragment.viewModel.type = Type.Email
                    fragment.binding.tabEmail.apply {
                        isSelected = true
                    }
                    fragment.binding.tabPhone.isSelected = false
                    fragment.binding.phoneGroup.visibility = View.GONE
                    fragment.binding.emailGroup.visibility = View.VISIBLE
                }
            }

            1 -> {
                val fragment = fragment
                // The requestKey country_code is the one the fragment's result callback checks
                // for. The current countryId is sent as the preselection, so
                // countryCodeState.value must be non-null or !! throws.
                bundleOf(
                    "requestKey" to "country_code",
                    "selectorParams" to mutableMapOf(
                        "type" to "areaCode",
                        "title" to R.string.mz_validate_area_code.getTextByResId(),
                        "selectContent" to mutableMapOf(
                            "countryId" to fragment.countryCodeState.value!!.countryId
                        )
                    )
                ).apply {
                    openHkSelector(this)
                }
            }

            2 -> {
                val fragment = fragment
                NavigatorProxy.newHandler(fragment.context)
                    .withNativeRoute("registerPage", null).navigate(null)
            }

            else -> {
                val fragment = fragment
                NavigatorProxy.newHandler(fragment.context)
                    .withNativeRoute("userLogin", null).navigate(null)
            }
        }
    }
}
