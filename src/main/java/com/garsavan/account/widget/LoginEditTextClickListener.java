/*
 * A click listener whose target type depends on kind. Kind 0 toggles password visibility on a
 * LoginEditTextView. Kind 1 hides its password tips through showPwdTips(false, null). Any other
 * kind offers the clicked view to a coroutine ProducerScope channel.
 */
package com.garsavan.account.widget;

import android.view.View;

import kotlinx.coroutines.channels.ProducerScope;

public final class LoginEditTextClickListener
    implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LoginEditTextClickListener(Object obj, int i) {
      this.kind = i;
      this.target = obj;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          LoginEditTextView loginEditTextView = (LoginEditTextView) this.target;
          int i = LoginEditTextView.DEFAULT_INT;
          loginEditTextView.togglePasswordVisibility(true);
          return;
        case 1:
          LoginEditTextView loginEditTextView2 = (LoginEditTextView) this.target;
          int i2 = LoginEditTextView.DEFAULT_INT;
          loginEditTextView2.showPwdTips(false, null);
          return;
        default:
          ((ProducerScope) this.target).offer(view);
          return;
      }
    }
}
