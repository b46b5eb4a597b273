/*
 * Serves a SwipeRefreshLayout as both its scroll-up check and its refresh callback, forwarding
 * each call with the bound fragment to a static GalveMexH5Fragment method, which decides when a
 * pull may start a refresh and what the refresh does.
 */
package com.galvemex.android.h5container.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class H5RefreshListener implements SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener {
    public final GalveMexH5Fragment fragment;

    public H5RefreshListener(GalveMexH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return GalveMexH5Fragment.canChildScrollUp(fragment, parent, child);
    }

    @Override
    public final void onRefresh() {
        GalveMexH5Fragment.onSwipeRefresh(fragment);
    }
}
