/*
 * Supplies views for the register screen by case index: index 0 inflates fragment_register and
 * returns its FragmentRegisterBinding, and any other index builds a TitleWithLocationView. The
 * binding path checks each required child in a fixed order and stops at the first one that is
 * absent. The exception then names exactly that view.
 */
package com.garsavan.account

import android.widget.Space
import androidx.viewbinding.ViewBindings
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.account.widget.TitleWithLocationView
import com.garsavan.profile.databinding.FragmentRegisterBinding
import com.garsavan.uikit.ui.widget.IMSTextView

class RegisterViewProvider(
    private val fragment: RegisterFragment,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val fragment = fragment
                // Inflates fragment_register and binds every required child view
                val view = fragment.layoutInflater.inflate(com.garsavan.profile.R.layout.fragment_register, null, false)
                // id always holds the ID being checked, so when a lookup fails the throw below
                // reports that view. For example, if etRegisterEmail is absent, the message names
                // its ID and the views after it are never looked up.
                var id = com.garsavan.profile.R.id.btnAccountLogin
                val btnAccountLogin = ViewBindings.findChildViewById<IMSTextView>(view, id)
                if (btnAccountLogin != null) {
                    id = com.garsavan.profile.R.id.btnRegister
                    val btnRegister = ViewBindings.findChildViewById<IMSTextView>(view, id)
                    if (btnRegister != null) {
                        id = com.garsavan.profile.R.id.etEmailVerifyCode
                        val etEmailVerifyCode = ViewBindings.findChildViewById<LoginEditTextView>(view, id)
                        if (etEmailVerifyCode != null) {
                            id = com.garsavan.profile.R.id.etPhoneVerifyCode
                            val etPhoneVerifyCode = ViewBindings.findChildViewById<LoginEditTextView>(view, id)
                            if (etPhoneVerifyCode != null) {
                                id = com.garsavan.profile.R.id.etRegisterEmail
                                val etRegisterEmail = ViewBindings.findChildViewById<LoginEditTextView>(view, id)
                                if (etRegisterEmail != null) {
                                    id = com.garsavan.profile.R.id.etRegisterPhone
                                    val etRegisterPhone = ViewBindings.findChildViewById<LoginEditTextView>(view, id)
                                    if (etRegisterPhone != null) {
                                        id = com.garsavan.profile.R.id.space
                                        // space, tvOr and tvRegisterLabel are only checked for
                                        // presence, and their references are not kept.
                                        if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                                            id = com.garsavan.profile.R.id.tvOr
                                            if (ViewBindings.findChildViewById<IMSTextView>(view, id) != null) {
                                                id = com.garsavan.profile.R.id.tvRegisterLabel
                                                if (ViewBindings.findChildViewById<IMSTextView>(view, id) != null) {
                                                    // Reached only when all nine lookups succeed.
                                                    return FragmentRegisterBinding.bind(view)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the failing ID into its package:type/name form for the
                // message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            else -> {
                val fragment = fragment
                // Built with requireContext, so calling this before the fragment is attached
                // throws IllegalStateException; it passes a null attribute set and a zero default
                // style attribute.
                return TitleWithLocationView(fragment.requireContext(), null, 0)
            }
        }
    }
}
