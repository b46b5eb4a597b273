/*
 * Routes a view click to one of two MockCaseSearchActivity methods, chosen by the mode fixed at
 * construction, and passes the clicked view through.
 */
package com.cydevex.popcorn.activity;

import android.view.View;

public final class MockCaseSearchClickHandler implements View.OnClickListener {
    public final int mode;
    public final MockCaseSearchActivity activity;

    public MockCaseSearchClickHandler(MockCaseSearchActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = this.mode;
        MockCaseSearchActivity mockCaseSearchActivity = this.activity;
        // Unlike MockCaseListClickHandler, mode 0 here means retry; any other value, including
        // negatives, clears the cases.
        switch (i) {
            case 0:
                mockCaseSearchActivity.onRetryClick(it);
                return;
            default:
                mockCaseSearchActivity.onClearCasesClick(it);
                return;
        }
    }
}
