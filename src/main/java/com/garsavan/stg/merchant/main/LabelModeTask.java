/*
 * Runnable that sets one navigation item's label visibility mode when it runs: a stored variant of
 * 0 applies mode 2, and any other value applies mode 1.
 */
package com.garsavan.stg.merchant.main;

import com.google.android.material.navigation.NavigationBarItemView;

public final class LabelModeTask implements Runnable {
    public final int variant;
    public final NavigationBarItemView itemView;

    public LabelModeTask(NavigationBarItemView navigationBarItemView, int labelVisibility) {
        this.variant = labelVisibility;
        this.itemView = navigationBarItemView;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        NavigationBarItemView itemView = this.itemView;
        // The constructor's labelVisibility argument is stored as variant and only picks between
        // the two modes, never passed through. For example, 5 gives mode 1 and 0 gives mode 2.
        switch (variant) {
            case 0: {
                int defaultTab = MainFragment.DEFAULT_TAB_INDEX;
                itemView.setLabelVisibilityMode(2);
                return;
            }
            default: {
                int defaultTab = MainFragment.DEFAULT_TAB_INDEX;
                itemView.setLabelVisibilityMode(1);
                return;
            }
        }
    }
}
