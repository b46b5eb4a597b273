/*
 * Keeps the phone field's clear icon visible exactly while the watched text is non-empty, and only
 * onTextChanged acts.
 */
package com.garsavan.account

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.garsavan.profile.databinding.FragmentLoginBinding

class ClearButtonWatcher(private val binding: FragmentLoginBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text hides the icon.
        binding.ivClear.isVisible = !s.isNullOrEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
