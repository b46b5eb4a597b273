/*
 * When the popup is dismissed, this runs the PwdTipsPopupWindow's optional dismiss action. It then
 * removes the window's dismiss runnable from the root view's queue, so a still-pending scheduled
 * dismissal no longer runs.
 */
package com.garsavan.account.widget;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

public final class PwdTipsDismissListener
    implements PopupWindow.OnDismissListener {
    public final PwdTipsPopupWindow popupWindow;

    public PwdTipsDismissListener(PwdTipsPopupWindow pwdTipsPopupWindow) {
      this.popupWindow = pwdTipsPopupWindow;
    }

    @Override
    public final void onDismiss() {
      PwdTipsPopupWindow window = this.popupWindow;
      Function0 callback = window.getDismissAction();
      if (callback != null) {
        callback.invoke();
      }
      window.getBinding().getRoot().removeCallbacks(window.getDismissRunnable());
    }
}
