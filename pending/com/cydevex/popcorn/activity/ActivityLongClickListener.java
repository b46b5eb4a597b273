/*
 * Adapts one of two static long-click handlers to View.OnLongClickListener, chosen by the mode
 * fixed at construction; the stored callback is passed to that handler as its first argument.
 */
package com.cydevex.popcorn.activity;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvemex.android.h5container.ui.GalveMexH5Activity;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public ActivityLongClickListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final boolean onLongClick(View it) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        // Mode 0 needs the callback to be a ShowInfoActivityV2 and any other mode needs a
        // FloatingActionButton, otherwise the cast throws ClassCastException.
        switch (i) {
            case 0:
                return ShowInfoActivityV2.handleCopyLongClick((ShowInfoActivityV2) callback, it);
            default:
                return GalveMexH5Activity.onFloatingButtonLongClick((FloatingActionButton) callback, it);
        }
    }
}
