/*
 * A clickable text span: tapping it opens its url through NavigatorProxy, and the text is drawn in
 * the main resource colour without an underline.
 */
package com.garsavan.account.widget.span

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.resource.R

/**
 * 协议span类
 */
internal class ProtocolSpan(
    private val context: Context,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.i("ProtocolSpan", "跳转到协议H5页面: $url")
        NavigatorProxy.newHandler(null).withSubAction(url).navigate(null)
        // Cancels the widget's pending input events once the span has handled the tap, so the host
        // view does not also act on it.
        widget.cancelPendingInputEvents()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.color_m_main)
        ds.isUnderlineText = false
    }
}
