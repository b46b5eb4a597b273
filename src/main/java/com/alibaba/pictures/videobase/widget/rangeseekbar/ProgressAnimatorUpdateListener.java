/*
 * Copies each animated value into the bar's animProgress and invalidates its view so every frame
 * is redrawn; the animator must produce Float values or the cast throws.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SeekBar seekBar;

    public ProgressAnimatorUpdateListener(SeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        SeekBar bar = this.seekBar;
        bar.animProgress = value;
        View view = bar.seekBarView;
        if (view != null) {
            view.invalidate();
        }
    }
}
