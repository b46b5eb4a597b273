/*
 * PopupWindow subclass with no members; it behaves as a plain PopupWindow.
 */
package com.garsavan.biz.uikit.ui

import android.widget.PopupWindow

class HKTFloatDetailTips: PopupWindow()
