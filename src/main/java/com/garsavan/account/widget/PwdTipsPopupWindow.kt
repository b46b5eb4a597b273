/*
 * Full-width popup that shows the password tips layout. Touching outside closes it, and each
 * dismissal is passed to the optional dismissAction.
 */
package com.garsavan.account.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garsavan.profile.databinding.ViewPopupWindowPwdTipBinding

class PwdTipsPopupWindow(context: Context,
                         val dismissAction: (() -> Unit)?) : PopupWindow() {

    // region 顶层

    val binding: ViewPopupWindowPwdTipBinding = ViewPopupWindowPwdTipBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds the dismissal as one reusable Runnable, so a scheduled close can later be cancelled by
     * passing back this same object.
     */
    val dismissRunnable = Runnable { dismiss() }

    // endregion

    init {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        contentView = binding.root

        isOutsideTouchable = true

        isFocusable = true

        // Together with focusability, this lets the popup work alongside the soft keyboard instead
        // of being covered by it.
        inputMethodMode = INPUT_METHOD_NEEDED

        setOnDismissListener { dismissAction?.invoke() }
    }




}
