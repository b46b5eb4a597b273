/*
 * Throttles the sale limit request and turns its results into a banner on the main page and a
 * dialog shown at most once a day. handleRequestState decides whether to ask the view model for
 * new data, then launches one collector per main page binding. The last request time and last
 * dialog day live in SPUtils storage, and the open dialog is kept in this object across calls.
 */
package com.garsavan.stg.merchant.main.tips

import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.cydevex.popcorn.view.ActionClickListener
import com.blankj.utilcode.util.SPUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.stg.merchant.databinding.FragmentMainBinding
import com.garsavan.stg.merchant.main.MainViewModel
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

object TipsUtils {

    private const val LAST_REQUEST_TIME = "key_request_time"

    /**
     * Minimum gap in milliseconds between unforced requests, measured with
     * System.currentTimeMillis: 300000 ms is five minutes.
     */
    private const val REQUEST_INTERVAL = 300000L

    private const val SHOW_DIALOG_TIME = "key_show_dialog_date"

    /**
     * Kept across collector runs so a later Success can see the dialog is already open, and so
     * dismissSaleLimitDialog can reach it.
     */
    private var saleLimitDialog: SaleLimitDialog? = null

    /**
     * The main page binding whose viewStates collector is running, so the collector is launched once
     * per main page (a new page after re-login gets its own).
     */
    private var requestHandled: FragmentMainBinding? = null

    /**
     * To save data and avoid multiple requests for the API
     *
     * @param context parent context
     * @param viewModel parent viewModel
     * @param binding parent UI
     * @param lifecycleScope scope used to request and collect the sale limit
     * @param isForce if we request without waiting for the request interval
     */
    fun handleRequestState(
        context: Context,
        viewModel: MainViewModel,
        binding: FragmentMainBinding,
        lifecycleScope: LifecycleCoroutineScope,
        isForce: Boolean
    ) {
        if (!IMSAccount.isLoggedIn()) return
        if (isForce) {
            // Forced requests skip the throttle and leave the stored timestamp untouched, so they
            // don't delay the next unforced request.
            viewModel.requestSaleLimit(lifecycleScope)
        } else {
            try {
                val currentTime = System.currentTimeMillis()
                val lastRequestTime = SPUtils.getInstance("").getLong(LAST_REQUEST_TIME, 0)
                // The time is saved before requesting, so a failed request still blocks retries;
                // e.g. last 1,000,000 and now 1,200,000 gives 200,000, not above 300,000, so the
                // call returns.
                if (lastRequestTime <= 0 || currentTime - lastRequestTime > REQUEST_INTERVAL) {
                    SPUtils.getInstance("").put(
                        LAST_REQUEST_TIME,
                        currentTime
                    )
                } else {
                    // A throttled call returns before the collector check, so it never starts a
                    // collector.
                    return
                }
            } catch (e: Exception) {
                // If storage throws, the request is still sent, unthrottled.
                e.printStackTrace()
            }
            viewModel.requestSaleLimit(lifecycleScope)
        }

        // Identity check: calls with the same binding reuse the running collector, while a new
        // binding starts another one in the given scope.
        if (requestHandled === binding) return
        requestHandled = binding

        lifecycleScope.launch {
            viewModel.viewStates.collect { state ->
                binding.apply {
                    when (state) {
                        is MainViewModel.SaleLimitViewState.Success -> {
                            val data = viewModel.saleLimit
                            // status 2 shows the sale limit tips
                            if (data != null && data.status == 2) {
                                if (!data.subDesc.isNullOrEmpty()) {
                                    clTips.isVisible = true
                                    tvTipsContent.text = data.subDesc
                                    btnRecharge.setOnClickListener(
                                        ActionClickListener(
                                            2
                                        )
                                    )
                                } else {
                                    clTips.isGone = true
                                }
                                val desc = data.desc
                                if (desc.isNullOrEmpty()) {
                                    return@collect
                                }
                                val isShowing = saleLimitDialog?.dialog?.isShowing ?: false
                                if (isShowing) return@collect

                                // The dialog is shown at most once a day
                                try {
                                    val calendar = Calendar.getInstance()
                                    val outputSdf =
                                        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(calendar.time)
                                    val lastLaunched =
                                        SPUtils.getInstance("").getString(SHOW_DIALOG_TIME, "")
                                    // Days are compared as yyyy/MM/dd strings in the current time
                                    // zone, and an empty stored value means no dialog was recorded
                                    // yet.
                                    if (!lastLaunched.isNullOrEmpty()) {
                                        if (lastLaunched == outputSdf) return@collect
                                    }
                                    // The day is stored before showing, so another result on the
                                    // same day is skipped even after the dialog is closed; if
                                    // storage throws, the dialog shows without the daily limit.
                                    SPUtils.getInstance("").put(
                                        SHOW_DIALOG_TIME, outputSdf, false
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                context.run {
                                    // The Builder only carries the four texts into the
                                    // SaleLimitDialog constructor and is then dropped; the built
                                    // dialog is what gets stored.
                                    saleLimitDialog = SaleLimitDialog.Builder(this).run {
                                        title = "销售限流提示"
                                        content = desc
                                        cancelText = "取消"
                                        confirmText = "立即充值"
                                        SaleLimitDialog(
                                            context,
                                            this.title,
                                            this.content,
                                            this.cancelText,
                                            this.confirmText
                                        )
                                    }.apply {
                                        // Inside this apply, binding is the dialog's own binding,
                                        // not the main page binding from the outer apply.
                                        this.binding.confirm.setOnClickListener(ActionClickListener(
                                            4
                                        ))
                                        this.binding.cancel.setOnClickListener(ActionClickListener(
                                            3
                                        ))
                                        this.dialog.show()
                                    }
                                }
                            } else {
                                // Missing data or any status other than 2 clears both the banner
                                // and the dialog, just as a failure does.
                                clTips.isGone = true
                                dismissSaleLimitDialog()
                            }
                        }
                        is MainViewModel.SaleLimitViewState.Fail -> {
                            clTips.isGone = true
                            dismissSaleLimitDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * To remove sale limit dialog and restore sale limit dialog status
     */
    fun dismissSaleLimitDialog() {
        // Listeners are removed and the reference is nulled, so the next Success sees no showing
        // dialog and builds a fresh one.
        saleLimitDialog?.let {
            it.binding.confirm.setOnClickListener(null)
            it.binding.cancel.setOnClickListener(null)
            if (it.dialog.isShowing) {
                it.dialog.dismiss()
            }
        }
        saleLimitDialog = null
    }
}
