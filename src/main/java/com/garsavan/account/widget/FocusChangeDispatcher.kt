/*
 * Forwards a single focus change to every entry in the view's focusChangeListeners, passing each
 * listener its own key.
 */
package com.garsavan.account.widget

import android.view.View

class FocusChangeDispatcher(private val editText: LoginEditTextView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        editText.focusChangeListeners.forEach { entry ->
            entry.value.onFocusChanged(entry.key, v, hasFocus)
        }
    }
}
