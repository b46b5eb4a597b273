/*
 * A click listener bound to a LoginFragment that flips the selected state of the binding's ivAgree
 * view, so successive clicks alternate between selected and unselected.
 */
package com.garsavan.account;

import android.view.View;

public final class LoginToggleClickListener
    implements View.OnClickListener {
    public final int kind;
        public final LoginFragment fragment;

        public LoginToggleClickListener(LoginFragment loginFragment, int i) {
            this.kind = i;
            this.fragment = loginFragment;
        }

        @Override
        public final void onClick(View view) {
            // Only the default branch exists, so the kind value never changes the behaviour.
            switch (this.kind) {
                default:
                    int i = LoginFragment.defaultFlag;
                    // The current state is read through getBinding and its negation written back.
                    this.fragment.getBinding().ivAgree.setSelected(!this.fragment.getBinding().ivAgree.isSelected());
                    return;
            }
        }
    }
