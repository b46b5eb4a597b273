/*
 * Base page for MVI fragments. The subclass's content is wrapped by a PageStateManager, and once
 * the view exists the toolbar is shown or hidden based on getTitle. The view model's single events
 * drive a reusable loading dialog and toasts. It also offers fragment-result dispatch and back
 * navigation that finishes the activity at the root.
 */
package com.garsavan.biz.uikit.page

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.uikit.R
import com.garsavan.uikit.architecture.mvi.AbsMviFragment
import com.garsavan.uikit.architecture.mvi.MviSingleEvent
import com.garsavan.uikit.architecture.mvi.MviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * Business page: content from [createContentView] inside a page-state frame, a title bar that
 * shows only when [getTitle] gives text, and a loading dialog.
 */
abstract class BaseFragment<VM : MviViewModel<MviSingleEvent>> : AbsMviFragment<VM>() {

    /**
     * Lazy with requireContext, so it must first be used after the fragment is attached.
     */
    val pageStateManager by lazy { PageStateManager(requireContext()) }

    private var loadingDialog: HKTLoadingDialog? = null

    open fun createContentView(inflater: LayoutInflater): View? = null

    open fun getTitle(): String = ""

    /**
     * The common single events: loading dialog on and off, and toasts that may end the loading.
     */
    override fun handleEvent(event: MviSingleEvent) {
        // Events of any other type are ignored.
        when (event) {
            is SingleEvent.Loading -> showLoading()
            is SingleEvent.HideLoading -> hideLoading()
            is SingleEvent.SuccessToast -> {
                if (event.hideLoading) hideLoading()
                ToastUtil.showSuccess(event.msg)
            }
            is SingleEvent.WarningToast -> {
                if (event.hideLoading) hideLoading()
                ToastUtil.showError(event.msg)
            }
            is SingleEvent.Toast -> {
                if (event.hideLoading) hideLoading()
                ToastUtil.showToast(null, event.msg, null)
            }
        }
    }

    /**
     * Final so every page goes through the page-state frame; a null content view stays null.
     */
    final override fun onCreateContentView(inflater: LayoutInflater): View? {
        return pageStateManager.wrap(createContentView(inflater))
    }

    override fun onViewCreated(view: View) {
        setupBase()
    }

    /**
     * Applies the title: the bar is shown with it or with a custom title view, and hidden when there
     * is neither.
     */
    fun setupBase() {
        val title = getTitle()
        // Throws if the toolbar has no titleContainer view; a visible titleContainer counts as a
        // custom title.
        val customTitle = getToolBar().findViewById<View>(R.id.titleContainer)!!.visibility == View.VISIBLE
        // For example, an empty title with the custom title view hidden makes the bar GONE.
        getToolBar().visibility = if (title.isEmpty() && !customTitle) View.GONE else View.VISIBLE
        getToolBar().setTitle(title)
    }

    fun showLoading() {
        // One dialog per view, created on the first call and reused after that.
        val dialog = loadingDialog ?: HKTLoadingDialog(requireContext(), false, false)
        loadingDialog = dialog
        // Skipped when the dialog is already showing, so repeated Loading events do not show it
        // again.
        if (!dialog.dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Hands a result back to whoever listens for [requestKey] on this page's fragment manager.
     */
    fun dispatchActionResult(requestKey: String, data: Map<String, Any?>?) {
        // Each map entry becomes a bundle entry, and null data sends an empty bundle.
        setFragmentResult(requestKey, bundleOf(*(data ?: emptyMap()).toList().toTypedArray()))
    }

    /**
     * Leaves this page; the activity finishes when nothing is left to go back to.
     */
    fun navigateBack() {
        // popBackStack returns false when this is the last destination.
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Dismissed and dropped together with the view, so the next view builds a new dialog.
        hideLoading()
        loadingDialog = null
        super.onDestroyView()
    }
}
