/*
 * Shows a bottom sheet that lists agreement entries passed in the arguments and lets the user
 * close it or confirm. The list held in items is the same instance the adapter draws from, so
 * initBottomSheetView and refreshProtocol change it in place and then notify the adapter. When
 * agreement is mandatory, the confirm button stays disabled until the list is scrolled to its end
 * or already fits without scrolling. Confirming sets protocolChecked before dismissing, and
 * onDismiss then emits protocolId through the activity's GlobalViewModel if the button was enabled
 * and the id is not empty.
 */
package com.garsavan.account.widget.dialog

import android.content.DialogInterface
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garsavan.account.itemview.bean.FieldProtocolEmptyItem
import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.account.itemview.bean.FieldProtocolLoadingItem
import com.garsavan.account.itemview.bean.toProtocolItems
import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.response.register.ProtocolBean
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.blankj.utilcode.util.ScreenUtils
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.biz.uikit.page.HKTSuperBottomSheetFragment
import com.garsavan.profile.databinding.FragmentDialogProtocolBinding
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.resource.R
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 协议弹窗
 */
@Graph("protocolBottomSheet")
class ProtocolBottomSheetDialogFragment : HKTSuperBottomSheetFragment() {
    companion object

    /**
     * 协议ID，只有不为空才回调
     */
    var protocolId: String? = null

    /**
     * 是否必须同意协议
     */
    var mustAgreeProtocol: Boolean = false

    /**
     * 是否已经勾选协议
     */
    var protocolChecked: Boolean = false

    private val binding by lazy { FragmentDialogProtocolBinding.inflate(layoutInflater) }

    /**
     * A missing "protocol_key" argument yields an empty list, which initBottomSheetView turns into
     * the error placeholder.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val items: ArrayList<Any> by lazy {
        (arguments?.getParcelableArrayList<Parcelable>("protocol_key") as ArrayList<Any>?) ?: arrayListOf()
    }
    private val checkedFlag by lazy { arguments?.getBoolean("isCheckedProtocol", false) ?: false }
    /**
     * Each bean class is mapped to its row view; the placeholder's retry reloads the list through
     * refreshProtocol.
     */
    private val adapter by lazy {
        MultiTypeAdapter().apply {
            register(FieldProtocolItem::class.java, ProtocolItemView())
            register(FieldProtocolLoadingItem::class.java, ProtocolLoadingItemView())
            register(FieldProtocolEmptyItem::class.java, ProtocolEmptyItemView {
                this@ProtocolBottomSheetDialogFragment.refreshProtocol()
            })
            // The adapter must hold this exact list instance, or the in-place edits elsewhere
            // would not reach the screen.
            items = this@ProtocolBottomSheetDialogFragment.items
        }
    }

    /**
     * Clears the list in place and shows a loading item until the server's agreements replace it;
     * a failed or empty answer leaves the error placeholder with retry. The whole list is rebuilt,
     * so a full data-set change is signalled.
     */
    private fun refreshProtocol() {
        lifecycleScope.launch {
            items.clear()
            items.add(FieldProtocolLoadingItem())
            adapter.notifyDataSetChanged()
            val protocol = try {
                // Only the first emission of the flow is used; the nullable cast lets a missing
                // body fall through to the placeholder.
                AccountRepository().doGetAgreementProtocol().first() as ProtocolBean?
            } catch (e: DoloresResponseFailException) {
                null
            }
            items.clear()
            // For example, a null or failed answer becomes an empty list, which ifEmpty replaces
            // with a single FieldProtocolEmptyItem.
            items.addAll(protocol?.toProtocolItems().orEmpty().ifEmpty { listOf(FieldProtocolEmptyItem()) })
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Missing arguments leave protocolId null and mustAgreeProtocol false.
     */
    override fun onPreCreate() {
        protocolId = arguments?.getString("protocol_id")
        mustAgreeProtocol = arguments?.getBoolean("isMustAgreeProtocol", false) ?: false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closing with ivClose leaves protocolChecked false, so nothing is sent in that case.
        if (protocolChecked && binding.btnConfirm.isEnabled && !protocolId.isNullOrEmpty()) {
            sendProtocolCheckedState(protocolId!!)
        }
        super.onDismiss(dialog)
    }

    private fun sendProtocolCheckedState(protocolId: String) {
        lifecycleScope.launch {
            GlobalViewModel.of(requireActivity()).singleEvents.emit(protocolId)
        }
    }

    override fun createContentView(): ConstraintLayout {
        return binding.root
    }

    override fun getPeekHeight(): Int {
        // Multiplying before dividing keeps integer precision, so a 2400 px screen gives 2400 * 3
        // / 4 = 1800.
        return ScreenUtils.getScreenHeight() * 3 / 4
    }

    override fun initBottomSheetView() {
        // Keeps the list non-empty so the user always sees either entries or the retry
        // placeholder.
        if (items.isEmpty()) {
            items.add(FieldProtocolEmptyItem())
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.tvTitle.text = R.string.mz_user_signup_terms_of_the_agreement.getTextByResId()
        binding.ivClose.setOnClickListener(this::onClick)
        binding.btnConfirm.setOnClickListener(this::onClick)
        // 无需强制同意或内容不足一屏时，直接启用确认按钮
        binding.root.post {
            // This check is deferred with post because canScrollVertically(1), which asks whether
            // the list can still scroll down, only gives a useful answer after layout.
            if (!mustAgreeProtocol || !binding.recyclerView.canScrollVertically(1)) {
                binding.btnConfirm.isEnabled = true
                binding.btnConfirm.text = R.string.mz_agree_confirm.getTextByResId()
            }
        }
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // 确认按钮已启用则不再处理滑动事件
                if (binding.btnConfirm.isEnabled) {
                    return
                }
                // 滑动到底部后启用确认按钮
                if (!recyclerView.canScrollVertically(1)) {
                    binding.btnConfirm.isEnabled = true
                    binding.btnConfirm.text = R.string.mz_agree_confirm.getTextByResId()
                }
            }
        })
    }

    private fun onClick(view: View) {
        when (view) {
            binding.ivClose -> dismissAllowingStateLoss()
            binding.btnConfirm -> {
                // Set before dismissing because onDismiss reads it to decide whether to emit the
                // id.
                protocolChecked = true
                dismissAllowingStateLoss()
            }
        }
    }
}
