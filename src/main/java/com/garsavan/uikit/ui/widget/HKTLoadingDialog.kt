/*
 * Wraps a Dialog in the Loading style whose inflated layout holds a progress view that spins while
 * the dialog is shown. The constructor sets dimming, cancelability and a full-width, centred
 * window. show starts an endless 0–360° rotation, and dismiss cancels it before closing. A dismiss
 * listener also cancels the rotation, which covers a user cancelling by back press or an outside
 * touch without dismiss being called.
 */
package com.garsavan.uikit.ui.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garsavan.uikit.R
import com.garsavan.uikit.databinding.LoadingDialogBinding

class HKTLoadingDialog constructor(
    context: Context,
    cancelable: Boolean,
    showDim: Boolean
) {

    val dialog = Dialog(context, R.style.Loading)

    private val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Built on first use by show or a dismissal, and reused afterwards.
     */
    private val rotateAnimator by lazy {
        ObjectAnimator.ofFloat(binding.loadingProgress, View.ROTATION, 0f, 360f)
    }

    init {
        dialog.setContentView(binding.root)
        if (showDim) {
            // Dims the content behind the dialog to half.
            dialog.window?.setDimAmount(0.5f)
        } else {
            // Without the dim flag, the content behind stays undimmed.
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setOnDismissListener { rotateAnimator.cancel() }
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
    }

    /**
     * Shows the dialog with its icon turning until [dismiss].
     */
    fun show() {
        dialog.show()
        // Set before start so each 360° turn repeats until the animator is cancelled.
        rotateAnimator.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator.start()
    }

    fun dismiss() {
        rotateAnimator.cancel()
        dialog.dismiss()
    }

    class Builder constructor(context: Context) {

    }
}
