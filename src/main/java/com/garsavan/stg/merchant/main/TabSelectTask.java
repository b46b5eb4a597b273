/*
 * Runnable that selects a bottom-navigation item on the fragment's binding from a stored tab
 * index. Both variant branches run the same mapping, so variant does not change the outcome.
 */
package com.garsavan.stg.merchant.main;

import com.garsavan.stg.merchant.R;

public final class TabSelectTask implements Runnable {
    public final int variant;
    public final MainFragment fragment;
    public final int index;

    /**
     * Arguments come in the order fragment, index, variant. Index is the tab position read in run.
     */
    public TabSelectTask(MainFragment mainFragment, int index, int variant) {
        this.variant = variant;
        this.fragment = mainFragment;
        this.index = index;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        int index = this.index;
        MainFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                int defaultTab = MainFragment.DEFAULT_TAB_INDEX;
                // Index 1 selects navigation_order, 2 selects navigation_show and 3 selects
                // navigation_profile. Every other value, including 0, negatives and anything above
                // 3, falls through to navigation_ticket.
                fragment.getBinding().btnNav.setSelectedItemId(index != 1 ? index != 2 ? index != 3 ? R.id.navigation_ticket : R.id.navigation_profile : R.id.navigation_show : R.id.navigation_order);
                return;
            }
            default: {
                int defaultTab = MainFragment.DEFAULT_TAB_INDEX;
                fragment.getBinding().btnNav.setSelectedItemId(index != 1 ? index != 2 ? index != 3 ? R.id.navigation_ticket : R.id.navigation_profile : R.id.navigation_show : R.id.navigation_order);
                return;
            }
        }
    }
}
