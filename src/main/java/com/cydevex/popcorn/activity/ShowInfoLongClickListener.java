/*
 * Long-click listener whose mode 0 copies through ShowInfoActivity's static helper; any other mode
 * consumes the long click by returning true and does nothing else.
 */
package com.cydevex.popcorn.activity;

import android.view.View;

public final class ShowInfoLongClickListener implements View.OnLongClickListener {
    public final int mode;

    public ShowInfoLongClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (this.mode) {
            case 0:
                return ShowInfoActivity.copyInfoToClipboard(it);
            default:
                return true;
        }
    }
}
