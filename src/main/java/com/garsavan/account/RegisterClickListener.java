/*
 * A click listener for RegisterFragment. Kind 1 navigates to the native userLogin route, with no
 * route options, through a handler built from the fragment's context. Every other kind shows the
 * area code picker.
 */
package com.garsavan.account;

import android.view.View;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;

public final class RegisterClickListener
    implements View.OnClickListener {
    public final RegisterFragment fragment;
    public final int kind;

    public RegisterClickListener(RegisterFragment registerFragment, int i) {
      this.kind = i;
      this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View view) {
      // Only kind 1 is matched explicitly, so 0 or any unexpected value opens the picker instead
      // of navigating.
      switch (this.kind) {
        case 1:
          AppSchemeKt.withNativeRoute(NavigatorProxy.INSTANCE.newHandler(this.fragment.getContext()), "userLogin", null).navigate(null);
          return;
        default:
          this.fragment.showAreaCodePicker();
          return;
      }
    }
}
