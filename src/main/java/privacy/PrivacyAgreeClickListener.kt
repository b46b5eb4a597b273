/*
 * Handles a tap on a privacy-dialog button by branching on interactionLevel, and every branch ends
 * by dismissing the dialog.
 */
package privacy

import android.content.Context
import android.util.Log
import android.view.View
import com.garsavan.stg.merchant.ui.dialog.PrivacyBaseDialogFragment
import com.garsavan.stg.merchant.util.SDKInitializer

/**
 * 隐私协议弹窗按钮点击监听器
 *
 * 类型 0：保存用户已同意隐私协议的状态，初始化 SDK，然后关闭弹窗；
 * 其他类型：调用弹窗的 onAgree() 后关闭弹窗。
 *
 * @property dialog 关联的弹窗实例
 * @property interactionLevel 按钮类型
 *
 * @see PrivacyBaseDialogFragment
 */
internal class PrivacyAgreeClickListener(
    val dialog: PrivacyBaseDialogFragment,
    val interactionLevel: Int
) : View.OnClickListener {

    /**
     * 点击回调
     *
     * 根据按钮类型执行对应逻辑，并关闭弹窗。
     */
    override fun onClick(view: View) {
        when(interactionLevel) {
            // Level 0 saves has_agreed_privacy as true before asking for SDK setup; apply()
            // updates the in-memory preferences at once and writes them to disk in the background.
            0 -> {
                PrivacyBaseDialogFragment.DEFAULT_VALUE
                Log.d("PrivacyBaseDialogFragment", "用户同意隐私协议，开始SDK初始化流程")
                dialog.requireActivity()
                    .getSharedPreferences(
                        "Privacy_Preferences",
                        Context.MODE_PRIVATE
                    ).edit().putBoolean("has_agreed_privacy", true).apply()
                
                SDKInitializer
                    .initIfNeeded(dialog.requireContext(), SdkInitCallback(0))
                dialog.dismiss()
            }
            else -> {
                PrivacyBaseDialogFragment.DEFAULT_VALUE
                dialog.onAgree()
                dialog.dismiss()
            }
        }
    }
}
