/*
 * Compound ConstraintLayout that inflates its title layout into itself and exposes setters for the
 * title text. Both secondary constructors chain to the three-argument one, using null attributes
 * and a zero default style where those are missing.
 */
package com.garsavan.account.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.garsavan.profile.databinding.ViewTitleLocationBinding

class TitleWithLocationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    // region 顶层

    private val binding = ViewTitleLocationBinding.inflate(LayoutInflater.from(context), this)

    // endregion

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.tvTitle.setText(titleRes)
    }
}
