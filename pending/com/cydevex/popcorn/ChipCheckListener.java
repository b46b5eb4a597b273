/*
 * Turns a CompoundButton check change into a call to one of two static handlers, chosen by kind.
 * Kind 0 casts target to PopcornSwitchActivity and calls mockPlatformLayoutChanged. Any other kind
 * casts target to Chip and forwards to a static Chip method. A target of the wrong type throws
 * ClassCastException.
 */
package com.cydevex.popcorn;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public ChipCheckListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                PopcornSwitchActivity.mockPlatformLayoutChanged((PopcornSwitchActivity) target,
                    buttonView, isChecked);
                break;
            default:
                Chip.a((Chip) target, buttonView, isChecked);
                break;
        }
    }
}
