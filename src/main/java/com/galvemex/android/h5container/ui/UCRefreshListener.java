/*
 * Links a SwipeRefreshLayout to a GalveMexUCH5Fragment, so that a pull starts the fragment's own
 * refresh.
 */
package com.galvemex.android.h5container.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class UCRefreshListener implements SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener {
    public final GalveMexUCH5Fragment fragment;

    public UCRefreshListener(GalveMexUCH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // The pull is blocked only while the web view is scrolled below its top; with no web view
        // this returns false, so a pull may refresh.
        return fragment.getWebView() != null && fragment.getWebView().realScrollY() > 0;
    }

    @Override
    public final void onRefresh() {
        fragment.onRefresh();
    }
}
