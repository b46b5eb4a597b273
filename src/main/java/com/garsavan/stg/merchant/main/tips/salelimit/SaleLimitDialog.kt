/*
 * Inflates sale_limit_dialog into a centered, full-width Dialog and fills in its title, message
 * and both button labels. Callers reach the views through binding and show the window through
 * dialog; the constructor never calls show().
 */
package com.garsavan.stg.merchant.main.tips.salelimit

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garsavan.stg.merchant.databinding.SaleLimitDialogBinding
import com.garsavan.uikit.R

class SaleLimitDialog(context: Context,
                          title: String?,
                          content: String?,
                          cancelText: String?,
                          confirmText: String?) {


    val dialog: Dialog
    val binding: SaleLimitDialogBinding
    init {
        // The CommonDialog style comes from the uikit module's R, while the layout below comes
        // from the app's own R.
        dialog = Dialog(context, R.style.CommonDialog)
        val view = LayoutInflater.from(context).inflate(com.garsavan.stg.merchant.R.layout.sale_limit_dialog, null, false)
        binding = SaleLimitDialogBinding.bind(view)
        dialog.setContentView(view)
        // Width and gravity are applied after setContentView; if the window is null, both calls
        // are skipped.
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        binding.title.text = title
        binding.content.text = content
        // Null or empty text falls back to a fixed default label, so passing "" still gives a
        // labelled button.
        if (cancelText.isNullOrEmpty())
            binding.cancel.text = "取消"
        else
            binding.cancel.text = cancelText
        if (confirmText.isNullOrEmpty())
            binding.confirm.text = "确认"
        else
            binding.confirm.text = confirmText
    }

    class Builder(context: Context) {
        var title: String? = null
        var content: String? = null
        var cancelText: String? = null
        var confirmText: String? = null

    }
}
