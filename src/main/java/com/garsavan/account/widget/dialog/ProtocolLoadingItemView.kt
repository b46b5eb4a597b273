/*
 * Shows a loading row whose icon spins continuously, one full turn per second. Binding creates and
 * starts a new animator and stores it in a single field shared by the delegate, replacing the
 * previous reference. Detaching a row cancels whichever animator that field holds.
 */
package com.garsavan.account.widget.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.garsavan.account.itemview.bean.FieldProtocolLoadingItem
import com.garsavan.biz_uikit.databinding.ViewStateViewLoadingBinding
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class ProtocolLoadingItemView : ItemViewBindingDelegate<FieldProtocolLoadingItem, ViewStateViewLoadingBinding>() {
    private lateinit var binding: ViewStateViewLoadingBinding
    private var rotationAnimator: ObjectAnimator? = null

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ViewStateViewLoadingBinding {
        binding = ViewStateViewLoadingBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding
    }

    override fun onBindViewHolder(holder: ViewHolder<ViewStateViewLoadingBinding>, item: FieldProtocolLoadingItem) {
        val loadingProgressIcon = holder.binding.loadingProgressIcon
        // Rotation goes from 0 to 360 degrees over 1000 ms, with a linear interpolator so the
        // speed is even and an infinite repeat count so it loops.
        rotationAnimator = ObjectAnimator.ofFloat(loadingProgressIcon, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        rotationAnimator?.start()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder<ViewStateViewLoadingBinding>) {
        rotationAnimator?.cancel()
    }
}
