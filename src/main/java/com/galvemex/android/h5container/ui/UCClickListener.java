/*
 * Maps one view click to a GalveMexUCH5Fragment action: code 0 presses back on the host activity,
 * and any other code reloads the fragment.
 */
package com.galvemex.android.h5container.ui;

import android.view.View;

public final class UCClickListener implements View.OnClickListener {
    public final int action;
    public final GalveMexUCH5Fragment fragment;

    public UCClickListener(GalveMexUCH5Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        GalveMexUCH5Fragment fragment = this.fragment;
        if (action != 0) {
            fragment.reload();
        } else {
            // A detached fragment has no activity, so the back click is then ignored.
            if (fragment.getActivity() != null) fragment.getActivity().onBackPressed();
        }
    }
}
