/*
 * Routes a view click to the retry or clear action of MockFamilyListActivity, chosen by the mode
 * fixed at construction, and passes the clicked view on.
 */
package com.cydevex.popcorn.activity;

import android.view.View;

public final class MockFamilyClickHandler implements View.OnClickListener {
    public final int mode;
    public final MockFamilyListActivity activity;

    public MockFamilyClickHandler(MockFamilyListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = this.mode;
        MockFamilyListActivity mockFamilyListActivity = this.activity;
        // Mode 0 retries, and every other mode value clears.
        switch (i) {
            case 0:
                mockFamilyListActivity.onRetryClick(it);
                return;
            default:
                mockFamilyListActivity.onClearClick(it);
                return;
        }
    }
}
