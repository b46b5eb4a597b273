/*
 * Shows a centered custom toast built from an inflated layout with an optional icon, a title and
 * an optional message. showError and showSuccess pass type codes 3 and 2 with no message.
 * showToast maps the type to an icon string resource, hides whichever parts are empty and hands
 * the view to ToastUtils.
 */
package com.garsavan.biz.uikit.util

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ViewUtils
import com.garsavan.biz_uikit.R

object ToastUtil {
    fun showError(msg: String?) {
        showToast(3, msg, null)
    }

    fun showSuccess(msg: String?) {
        showToast(2, msg, null)
    }

    fun showToast(type: Int?, title: String?, msg: String?) {
        // A null or empty title shows nothing at all, even when msg has text.
        if (title == null || title.isEmpty())  return
        val inflate = ViewUtils.layoutId2View(R.layout.layout_toast_hkt)
        val tvIcon = inflate.findViewById<TextView>(R.id.tv_toast_icon)!!
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_toast_title)!!
        val tvMsg = inflate.findViewById<TextView>(R.id.tv_toast_msg)!!
        var icon: String? = null
        if (type != null) {
            // Type 2 picks the success icon string and 3 the error icon; any other code leaves
            // icon null, so the icon view is hidden below.
            icon = when (type) {
                2 -> {
                    Utils.getApp().getString( com.garsavan.resource.R.string.icon_toast_success)
                }
                3 -> {
                    Utils.getApp().getString(com.garsavan.resource.R.string.icon_toast_error)
                }
                else -> {
                    null
                }
            }
        }
        if (TextUtils.isEmpty(icon)) {
            tvIcon.visibility = View.GONE
        } else {
            tvIcon.visibility = View.VISIBLE
            tvIcon.text = icon
            tvIcon.setTextColor(Color.parseColor("#ffffff"))
        }
        tvTitle.text = title
        if (msg == null || msg.isEmpty()) {
            tvMsg.visibility = View.GONE
        } else {
            tvMsg.text = msg
            tvMsg.visibility = View.VISIBLE
        }
        // A fresh view is inflated on every call, so each toast is built from scratch.
        val utils = ToastUtils.make()
        utils.setGravity(Gravity.CENTER, 0, 0)
        utils.show(inflate)
    }
}
