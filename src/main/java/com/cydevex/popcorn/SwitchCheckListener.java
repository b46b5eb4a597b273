/*
 * Routes a CompoundButton check change to a static handler chosen by the kind given at
 * construction. Kinds 0, 1 and 2 go to PopcornSwitchActivity's onNoticeChecked,
 * onMtopInterceptorChecked and onMockResponseChecked. The listener holds no state besides kind, so
 * one instance can serve several buttons of the same kind.
 */
package com.cydevex.popcorn;

import android.widget.CompoundButton;

import com.cydevex.popcorn.adapter.MockCaseListAdapter;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public SwitchCheckListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                PopcornSwitchActivity.onNoticeChecked(buttonView, isChecked);
                break;
            case 1:
                PopcornSwitchActivity.onMtopInterceptorChecked(buttonView, isChecked);
                break;
            case 2:
                PopcornSwitchActivity.onMockResponseChecked(buttonView, isChecked);
                break;
            // Kind 3 shares the default branch, so any kind outside 0 to 2 also reaches the
            // adapter's toggle handler.
            case 3:
            default:
                MockCaseListAdapter.onMockToggleChanged(buttonView, isChecked);
                break;
        }
    }
}
