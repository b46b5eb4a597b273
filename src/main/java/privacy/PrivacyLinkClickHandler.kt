/*
 * Acts as a (String) -> Unit callback that opens a tapped agreement link through the dialog;
 * interactionLevel picks which title string is read, 0 for the service title and any other value
 * for the privacy title.
 */
package privacy

import android.content.Context
import com.garsavan.stg.merchant.ui.dialog.PrivacyBaseDialogFragment

/**
 * 协议链接点击回调处理器
 *
 * 处理用户点击协议链接时的逻辑，由弹窗打开对应链接。
 *
 * @property dialog 关联的弹窗实例
 * @property context 上下文
 * @property interactionLevel 链接类型（0：服务协议，其他：隐私政策）
 */
internal class PrivacyLinkClickHandler(
    val dialog: PrivacyBaseDialogFragment,
    val context: Context,
    val interactionLevel: Int
) : (String) -> Unit {

    /**
     * 调用回调
     *
     * 在弹窗中打开点击的链接。
     *
     * @param url 链接地址
     */
    override fun invoke(url: String) {
        when(interactionLevel) {
            0 -> {
                PrivacyBaseDialogFragment.DEFAULT_VALUE
                context.getString(com.garsavan.stg.merchant.R.string.privacy_title_service)
                // Both branches pass the url to openBrowser unchanged; only the string resource
                // that is looked up differs.
                dialog.openBrowser(url)
            }
            else -> {
                PrivacyBaseDialogFragment.DEFAULT_VALUE
                context.getString(com.garsavan.stg.merchant.R.string.privacy_title_privacy)
                dialog.openBrowser(url)
            }
        }
    }
}
