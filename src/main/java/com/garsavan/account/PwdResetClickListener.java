/*
 * A click listener for PwdResetFragment. Kind 0 returns the user to login through
 * IMSAccount.navigateToLogin(true). Any other kind opens the native registerPage route through a
 * navigator handler built from the fragment's context.
 */
package com.garsavan.account;

import android.view.View;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.basic.nav.RouteOption;
import com.garsavan.common.account.IMSAccount;

public final class PwdResetClickListener
    implements View.OnClickListener {
    public final PwdResetFragment fragment;
    public final int kind;

    public PwdResetClickListener(PwdResetFragment pwdResetFragment, int i) {
      this.kind = i;
      this.fragment = pwdResetFragment;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          IMSAccount.INSTANCE.navigateToLogin(true);
          return;
        default:
          // getContext returns null for a Fragment that is not attached, and that null is what
          // newHandler would receive.
          AppSchemeKt.withNativeRoute(NavigatorProxy.INSTANCE.newHandler(this.fragment.getContext()), "registerPage", new RouteOption("registerPage", true, false, 12)).navigate(null);
          return;
      }
    }
}
