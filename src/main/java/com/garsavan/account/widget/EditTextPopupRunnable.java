/*
 * A Runnable whose kind picks the action: 0 hides and 1 shows the soft keyboard for a
 * LoginEditTextView's editText, and any other kind dismisses a PwdTipsPopupWindow. The target must
 * have the type its kind expects, or the cast throws ClassCastException.
 */
package com.garsavan.account.widget;

import com.blankj.utilcode.util.KeyboardUtils;

public final class EditTextPopupRunnable
    implements Runnable {
    public final Object target;
    public final int kind;

    public EditTextPopupRunnable(Object obj, int i) {
      this.kind = i;
      this.target = obj;
    }

    @Override
    public final void run() {
      switch (this.kind) {
        case 0:
          KeyboardUtils.hideSoftInput(((LoginEditTextView) this.target).getBinding().editText);
          return;
        case 1:
          KeyboardUtils.showSoftInput(((LoginEditTextView) this.target).getBinding().editText);
          return;
        default:
          PwdTipsPopupWindow pwdTipsPopupWindow = (PwdTipsPopupWindow) this.target;
          pwdTipsPopupWindow.dismiss();
          return;
      }
    }
}
