/*
 * Routes one view click into a static GalveMexH5Fragment handler chosen by the action code given
 * at construction.
 */
package com.galvemex.android.h5container.ui;

import android.view.View;

public final class H5ClickListener implements View.OnClickListener {
    public final int action;
    public final GalveMexH5Fragment fragment;

    public H5ClickListener(GalveMexH5Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        GalveMexH5Fragment fragment = this.fragment;
        // Zero selects the error-view handler; any non-zero value selects the back-button handler.
        if (action != 0) {
            GalveMexH5Fragment.onBackButtonClick(fragment, v);
        } else {
            GalveMexH5Fragment.onErrorViewClick(fragment, v);
        }
    }
}
