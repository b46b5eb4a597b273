/*
 * Routes a view click to one of two MockCaseListActivity methods, chosen by the mode fixed at
 * construction, and passes the clicked view along.
 */
package com.cydevex.popcorn.activity;

import android.view.View;

public final class MockCaseListClickHandler implements View.OnClickListener {
    public final int mode;
    public final MockCaseListActivity activity;

    public MockCaseListClickHandler(MockCaseListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = this.mode;
        MockCaseListActivity mockCaseListActivity = this.activity;
        // Mode 0 clears and reloads; every other value, not just 1, falls through to retryRequest.
        switch (i) {
            case 0:
                mockCaseListActivity.clearMockCasesAndReload(it);
                return;
            default:
                mockCaseListActivity.retryRequest(it);
                return;
        }
    }
}
