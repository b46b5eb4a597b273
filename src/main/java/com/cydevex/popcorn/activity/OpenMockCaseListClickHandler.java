/*
 * Maps one View.OnClickListener class onto five OpenMockCaseListActivity click actions. The mode
 * fixed at construction picks the action, and the clicked view is passed through to it.
 */
package com.cydevex.popcorn.activity;

import android.view.View;

public final class OpenMockCaseListClickHandler implements View.OnClickListener {
    public final int mode;
    public final OpenMockCaseListActivity activity;

    public OpenMockCaseListClickHandler(OpenMockCaseListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = this.mode;
        OpenMockCaseListActivity openMockCaseListActivity = this.activity;
        // Modes 0 to 3 each pick their own action. Any other value, such as 4 or -1, takes the
        // default branch and shares the opened cases.
        switch (i) {
            case 0:
                openMockCaseListActivity.openMockFamilyList(it);
                return;
            case 1:
                openMockCaseListActivity.onTitleRightButtonOnClickListener(it);
                return;
            case 2:
                openMockCaseListActivity.ensureMockCases(it);
                return;
            case 3:
                openMockCaseListActivity.syncMockCases(it);
                return;
            default:
                openMockCaseListActivity.shareOpenedMockCases(it);
                return;
        }
    }
}
