package com.garsavan.account.widget;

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
      // The target type depends on kind: 0 and 1 expect a LoginEditTextView, anything else a
      // PwdTipsPopupWindow; a mismatch throws ClassCastException.
      switch (this.kind) {
        case 0:
          LoginEditTextView.hideKeyboard((LoginEditTextView) this.target);
          return;
        case 1:
          LoginEditTextView.showKeyboard((LoginEditTextView) this.target);
          return;
        default:
          PwdTipsPopupWindow pwdTipsPopupWindow = (PwdTipsPopupWindow) this.target;
          int i = PwdTipsPopupWindow.DEFAULT_VALUE;
          pwdTipsPopupWindow.dismiss();
          return;
      }
    }
}
