/*
 * When the bar's progress animation ends, sets its animProgress back to 0 and, if the bar has a
 * view, invalidates it so the reset is drawn.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorEndListener extends AnimatorListenerAdapter {
    public final SeekBar seekBar;

    public ProgressAnimatorEndListener(SeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SeekBar bar = this.seekBar;
        bar.animProgress = 0f;
        View view = bar.seekBarView;
        if (view != null) {
            view.invalidate();
        }
    }
}
