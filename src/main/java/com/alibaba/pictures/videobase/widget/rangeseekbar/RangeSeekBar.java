/*
 * Each thumb keeps its place as a fraction from 0 to 1 of the track, and values come from min +
 * (max - min) x fraction. Track geometry is worked out in onSizeChanged and exposed through the
 * getProgress accessors. A touch picks one thumb on down, moves it on every move and on up, and
 * lets it go on up or cancel. Each move is clamped to the track, snapped to steps, kept a gap from
 * the other thumb and reported.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Two-thumb range seek bar: a track with the chosen range between a left and a right thumb
 * (each a SeekBar, with its indicator above it). Dragging a thumb moves it, never past the other
 * thumb less the least interval, and reports both values to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    /**
     * Up to two decimals with trailing zeros dropped: 12.5 shows as 12.5, 3.0 as 3.
     */
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.##");
    private static final int TRACK_COLOR = 0xFFD7D7D7;
    private static final int RANGE_COLOR = 0xFFFF4A6E;

    private final SeekBar leftSB;
    private final SeekBar rightSB;
    /**
     * Reused by every getRangeSeekBarState call, so callers get the same two objects, overwritten
     * each time.
     */
    private final SeekBarState[] states = {new SeekBarState(), new SeekBarState()};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private float minValue = 0;
    private float maxValue = 100;
    /** The least interval between the two values. */
    private float rangeStep;
    /** When positive, the thumbs stop only at this many equal steps of the track. */
    private int scaleCount;

    /**
     * Track geometry in pixels, set in onSizeChanged; progressHeight is the track's thickness, 2dp
     * from the constructor.
     */
    private int progressLeft, progressTop, progressWidth, progressHeight, progressPaddingRight;

    private SeekBar currTouch;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftSB = new SeekBar(this, attrs, true);
        rightSB = new SeekBar(this, attrs, false);
        rightSB.setProgress(1);
        progressHeight = Utils.dpToPx(context, 2);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The values' bounds and the least interval between them; the thumbs keep their places. */
    public void setRange(float min, float max, float minInterval) {
        // Rejects an empty or reversed range and an interval below 0 or wider than the range;
        // equal bounds would make every fraction a division by zero.
        if (max <= min || minInterval < 0 || minInterval > max - min) {
            throw new IllegalArgumentException("range " + min + ".." + max + ", interval " + minInterval);
        }
        minValue = min;
        maxValue = max;
        rangeStep = minInterval;
        // Re-applies the current values under the new bounds, which keeps each thumb's fraction
        // unless snapping or the new interval moves it, and reports the change.
        setProgress(getLeftValue(), getRightValue());
    }

    public void setSteps(int count) {
        // Negative counts become 0, which turns snapping off; the thumbs are re-snapped at once.
        scaleCount = Math.max(count, 0);
        setProgress(getLeftValue(), getRightValue());
    }

    /** Moves both thumbs to these values (kept within the range and apart by the interval). */
    public void setProgress(float leftValue, float rightValue) {
        float span = maxValue - minValue;
        // Sorted before conversion, so values passed in the wrong order still put the smaller one
        // on the left.
        float left = snap((Math.min(leftValue, rightValue) - minValue) / span);
        float right = snap((Math.max(leftValue, rightValue) - minValue) / span);
        float gap = rangeStep / span;
        // Too close: the right thumb goes to left plus the gap, capped at the end, and the left is
        // pulled back from it. Range 0..100, interval 10, values 95 and 98 give 90 and 100.
        if (right - left < gap) {
            right = Math.min(1f, left + gap);
            left = right - gap;
        }
        leftSB.setProgress(left);
        rightSB.setProgress(right);
        if (listener != null) {
            // fromUser is false here; moveThumb passes true, so listeners can tell code changes
            // from drags.
            listener.onRangeChanged(getLeftValue(), getRightValue(), false);
        }
        invalidate();
    }

    public float getLeftValue() {
        return minValue + (maxValue - minValue) * leftSB.progress;
    }

    public float getRightValue() {
        return minValue + (maxValue - minValue) * rightSB.progress;
    }

    /** Each thumb's value, its text, and whether it sits at its end of the range. */
    public SeekBarState[] getRangeSeekBarState() {
        fillState(states[0], getLeftValue());
        fillState(states[1], getRightValue());
        return states;
    }

    private void fillState(SeekBarState state, float value) {
        state.progress = value;
        state.indicatorText = VALUE_FORMAT.format(value);
        state.isMin = Utils.compareFloat(value, minValue) == 0;
        state.isMax = Utils.compareFloat(value, maxValue) == 0;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressTop() {
        return progressTop;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    private float barHeight() {
        return Math.max(leftSB.measureHeight(), rightSB.measureHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always the thumbs' height plus vertical padding, resolved against the
        // parent's spec and then forced exact.
        int height = (int) Math.ceil(barHeight()) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float thumbWidth = Math.max(leftSB.getScaledThumbWidth(), rightSB.getScaledThumbWidth());
        float thumbHeight = Math.max(leftSB.getScaledThumbHeight(), rightSB.getScaledThumbHeight());
        // Half a thumb of room on each side keeps a thumb centred on either end inside the view:
        // width 300, no padding and 40-wide thumbs give a track from 20, 260 wide.
        progressLeft = (int) (getPaddingLeft() + thumbWidth / 2);
        progressPaddingRight = (int) (getPaddingRight() + thumbWidth / 2);
        progressWidth = Math.max(w - progressLeft - progressPaddingRight, 0);
        // The thumbs sit at the bottom, the indicators above them.
        float thumbCenter = getPaddingTop() + barHeight() - thumbHeight / 2;
        progressTop = (int) (thumbCenter - progressHeight / 2f);
        leftSB.updateTouchArea(progressLeft, (int) thumbCenter);
        rightSB.updateTouchArea(progressLeft, (int) thumbCenter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = progressHeight / 2f;
        // Drawn in two passes: the whole track with rounded ends, then the chosen part over it as
        // a plain rectangle between the two thumb centres.
        trackRect.set(progressLeft, progressTop, progressLeft + progressWidth, progressTop + progressHeight);
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        trackRect.left = progressLeft + progressWidth * leftSB.progress;
        trackRect.right = progressLeft + progressWidth * rightSB.progress;
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(trackRect, paint);
        leftSB.draw2(canvas);
        rightSB.draw2(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currTouch = pickThumb(x, event.getY());
                if (currTouch == null) {
                    // A down that misses both thumbs isn't consumed, so the rest of that gesture
                    // isn't delivered here.
                    return false;
                }
                if (getParent() != null) {
                    // Stops scrolling parents from taking the drag away while a thumb moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                currTouch.thumbActivated = true;
                currTouch.updateIndicatorVisibility(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(currTouch.isLeftThumb);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currTouch != null) {
                    moveThumb(currTouch, x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currTouch != null) {
                    // Only UP applies the last position; CANCEL leaves the thumb where it was.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(currTouch, x);
                    }
                    currTouch.thumbActivated = false;
                    currTouch.updateIndicatorVisibility(false);
                    currTouch.startAnimation();
                    if (listener != null) {
                        listener.onStopTrackingTouch(currTouch.isLeftThumb);
                    }
                    currTouch = null;
                    invalidate();
                }
                // Released on every up or cancel, even when no thumb was held.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The thumb under the finger; where both are, the one whose centre is nearer. Thumbs on one
     * spot: the one that can move (right at the start, left at the end), else by the finger's side.
     */
    private SeekBar pickThumb(float x, float y) {
        boolean inLeft = leftSB.isTouchInside(x, y);
        boolean inRight = rightSB.isTouchInside(x, y);
        if (inLeft && inRight) {
            float leftCenter = progressLeft + progressWidth * leftSB.progress;
            float rightCenter = progressLeft + progressWidth * rightSB.progress;
            if (leftCenter == rightCenter) {
                return rightSB.progress <= 0f ? rightSB : leftSB.progress >= 1f || x < leftCenter ? leftSB : rightSB;
            }
            // Track from 20, 260 wide, left at 0.5 and right at 0.6: centres 150 and 176, so a
            // finger at 160 takes the left.
            return Math.abs(x - leftCenter) < Math.abs(x - rightCenter) ? leftSB : rightSB;
        }
        return inLeft ? leftSB : inRight ? rightSB : null;
    }

    private void moveThumb(SeekBar thumb, float x) {
        // Finger position as a snapped fraction: with 4 steps and a track from 20, 260 wide, x =
        // 90 gives 70/260 = 0.27, snapped to 0.25.
        float percent = progressWidth == 0 ? 0 : snap((x - progressLeft) / progressWidth);
        float gap = rangeStep / (maxValue - minValue);
        if (thumb == leftSB) {
            // Each thumb stops a gap short of the other: range 0..100, interval 10, right at 0.6
            // keeps the left at 0.5 or below.
            percent = Math.min(percent, rightSB.progress - gap);
        } else {
            percent = Math.max(percent, leftSB.progress + gap);
        }
        thumb.setProgress(percent);
        if (listener != null) {
            listener.onRangeChanged(getLeftValue(), getRightValue(), true);
        }
        invalidate();
    }

    private float snap(float percent) {
        percent = Math.max(0f, Math.min(1f, percent));
        // Rounds to the nearest of scaleCount equal steps: with 5 steps, 0.33 gives round(1.65) =
        // 2, so 0.4.
        return scaleCount > 0 ? Math.round(percent * scaleCount) / (float) scaleCount : percent;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves values, not fractions, with the range they belong to, so restoring runs them back
        // through setProgress.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rangeMin = minValue;
        state.rangeMax = maxValue;
        state.rangeStep = rangeStep;
        state.scaleCount = scaleCount;
        state.thumbLeft = getLeftValue();
        state.thumbRight = getRightValue();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Range fields come back before setProgress so the values convert against the saved
        // bounds; a set listener hears them as not from the user.
        minValue = saved.rangeMin;
        maxValue = saved.rangeMax;
        rangeStep = saved.rangeStep;
        scaleCount = saved.scaleCount;
        setProgress(saved.thumbLeft, saved.thumbRight);
    }
}
