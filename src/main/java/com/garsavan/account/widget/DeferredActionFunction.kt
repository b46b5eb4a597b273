/*
 * Runs one of three actions on target, chosen by i. Index 0 clears a LoginEditTextView's click
 * listener, index 1 returns its loadingAnimator, and any other index returns the GlobalViewModel
 * of a FragmentActivity.
 */
package com.garsavan.account.widget

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.garsavan.biz.uikit.GlobalViewModel

internal class DeferredActionFunction(private val target: Any?,
                                       private val i: Int) : () -> Any? {

    override fun invoke(): Any? = when (i) {
        0 -> {
            (target as LoginEditTextView).setOnClickListener(null)
        }

        1 -> {
            (target as LoginEditTextView).loadingAnimator
        }

        else -> {
            GlobalViewModel.of(target as Context as FragmentActivity)
        }
    }


}
