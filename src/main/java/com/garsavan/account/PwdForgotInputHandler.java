/*
 * A Kotlin Function1 callback for PwdForgotFragment that takes a String and returns Unit. Kind 0
 * forwards the text to updateSendEnabled. Any other kind treats the text as an account and enables
 * the email verify-code countdown button only when the text is non-null and passes isValidEmail.
 */
package com.garsavan.account;

import com.garsavan.account.viewmodel.LoginViewModelKt;
import com.garsavan.account.widget.LoginEditTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PwdForgotInputHandler
    implements Function1 {
    public final PwdForgotFragment fragment;
    public final int kind;

    public PwdForgotInputHandler(PwdForgotFragment pwdForgotFragment, int i) {
      this.kind = i;
      this.fragment = pwdForgotFragment;
    }

    @Override
    public final Object invoke(Object obj) {
      switch (this.kind) {
        case 0:
          String str = (String) obj;
          int i = PwdForgotFragment.DEFAULT_POSITION;
          this.fragment.updateSendEnabled(str);
          return Unit.INSTANCE;
        default:
          String account = (String) obj;
          int i2 = PwdForgotFragment.DEFAULT_POSITION;
          // canSend starts false, so null or text rejected by isValidEmail leaves the button
          // disabled; the null check runs first, so isValidEmail never receives null.
          boolean canSend = false;
          if (account != null) {
            if (LoginViewModelKt.isValidEmail(account)) {
              canSend = true;
            }
          }
          LoginEditTextView codeInput = this.fragment.getBinding().etEmailVerifyCode;
          int i3 = LoginEditTextView.DEFAULT_INT;
          // The first argument decides whether sending is possible, and the second is always true
          // on this path.
          codeInput.updateCountDownButton(canSend, true);
          return Unit.INSTANCE;
      }
    }
}
