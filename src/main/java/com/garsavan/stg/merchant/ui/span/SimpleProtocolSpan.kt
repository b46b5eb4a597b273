/*
 * Makes a span of text clickable: a click logs the url, passes it to the caller's callback and
 * cancels pending input events, and drawing tints the text without an underline.
 */
package com.garsavan.stg.merchant.ui.span

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.garsavan.resource.R

class SimpleProtocolSpan(
    private val context: Context,
    private val url: String,  // 协议地址（必传参数，必须从外部传入）
    private val onClickCallback: (String) -> Unit // 点击回调（必传，由外部定义处理逻辑）
) : ClickableSpan() {

    companion object {
        private const val TAG = "SimpleProtocolSpan"
    }

    override fun onClick(view: View) {
        Log.i(TAG, "协议链接被点击: $url")
        onClickCallback.invoke(url) // 回调点击事件
        view.cancelPendingInputEvents()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the link color and turns on the underline, and the two lines below
        // then override both.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.color_m_main) // 协议文本颜色
        ds.isUnderlineText = false // 隐藏下划线
    }
}
