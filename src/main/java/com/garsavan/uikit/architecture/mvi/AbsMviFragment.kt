/*
 * Base fragment that feeds a view model's one-shot events to handleEvent: initView is fixed to
 * call setupViews, and onCreate starts a collection tied to the fragment's lifecycle.
 */
package com.garsavan.uikit.architecture.mvi

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.LogUtils
import com.garsavan.uikit.ui.page.BasicFragment
import kotlinx.coroutines.launch

abstract class AbsMviFragment<VM : MviViewModel<MviSingleEvent>> : BasicFragment(), MviView<MviSingleEvent> {

    abstract val viewModel: VM

    final override fun initView(view: View) {
        setupViews()
    }

    abstract fun setupViews()

    /**
     * Collects the view model's single events while the fragment is at least STARTED
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the view model must extend AbstractMviViewModel, or this cast throws
        // ClassCastException.
        val flow = (viewModel as AbstractMviViewModel).eventFlow
        lifecycleScope.launch {
            // Collection pauses below STARTED and restarts after, and events sent in the meantime
            // wait in the channel.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LogUtils.d("Start collecting ${this@AbsMviFragment} ${Lifecycle.State.STARTED}...")
                flow.collect { handleEvent(it) }
            }
        }
    }
}
