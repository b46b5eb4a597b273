/*
 * Holds the state and drawing code for one thumb of a RangeSeekBar. The constructor reads styled
 * attributes, then builds bitmaps and derived sizes. The owning view then calls updateTouchArea at
 * layout, setProgress and updateIndicatorVisibility as the user drags, isTouchInside for hit
 * tests, and draw2 to paint the indicator bubble and thumb. Positions come from the owner's
 * getProgressWidth, getProgressLeft and getProgressTop multiplied by progress, so both sides must
 * agree on track geometry.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.pictures.videobase.R;

import java.text.DecimalFormat;

/**
 * SeekBar controller: drawing, measuring
 */

public class SeekBar {

    //required
    public final RangeSeekBar seekBarView;
    /**
     * Selects state 0 or state 1 from getRangeSeekBarState when the indicator text is derived.
     */
    public final boolean isLeftThumb;

    //range indicator
    public int indicatorMargin;
    /**
     * draw2 adds the left margin to the indicator box's x position and subtracts the right margin.
     */
    public int indicatorMarginLeft;
    public int indicatorMarginRight;
    public boolean showIndicator;
    public int indicatorDrawableRes;
    /**
     * Interpreted by updateIndicatorVisibility. The attribute default is 1, which hides the
     * indicator.
     */
    public int indicatorShowMode;
    public int indicatorTextSize;
    /**
     * A value of -1 from the layout attribute makes initDimensions measure the height from text.
     * The width is only a minimum, because draw2 takes the larger of it and the text width plus
     * padding.
     */
    public int indicatorWidth, indicatorHeight;
    public int indicatorTextColor;
    public int indicatorBackgroundColor;
    public int indicatorPaddingLeft, indicatorPaddingRight, indicatorPaddingTop, indicatorPaddingBottom;
    /**
     * A value of 0 or less is replaced by a quarter of the thumb width in initDimensions.
     */
    public int indicatorArrowSize;
    /**
     * When non-empty, draw2 shows this text instead of text taken from the bar state.
     */
    public String userText;
    /**
     * Used as a String.format pattern with the indicator text as its only argument.
     */
    public String textFormat;
    public Bitmap indicatorBitmap;
    /**
     * When set, draw2 formats the state's numeric progress rather than using the state's own
     * indicatorText.
     */
    public DecimalFormat numberFormat;

    //range thumb
    public int thumbDrawableRes;
    public int thumbInactivatedDrawableRes;
    public int thumbWidth, thumbHeight;
    /**
     * Scales the touch width and measureHeight. Bitmaps are still rendered at the unscaled thumb
     * size.
     */
    public float thumbScaleRatio;
    /**
     * A positive radius draws the box as a rounded rectangle when there is no indicator bitmap.
     */
    public float indicatorRadius;
    public Bitmap thumbBitmap;
    public Bitmap thumbInactivatedBitmap;
    /**
     * When true, the normal thumb bitmap is drawn even if an inactivated bitmap exists.
     */
    public boolean thumbActivated;

    //animation
    public ValueAnimator progressAnimator;
    /**
     * Start value for startAnimation, which always animates toward 0.
     */
    public float animProgress = 0;
    /**
     * When false, draw2 returns before touching the canvas.
     */
    public boolean isVisible = true;

    //slide progress, percent
    public float progress;
    /**
     * Copy of thumbWidth made by initDimensions, used to centre the indicator over the thumb.
     */
    public int viewWidth;
    public int thumbDrawHeight;
    /**
     * Thumb hit box for progress 0. isTouchInside and draw2 shift it horizontally by progress
     * times the progress width.
     */
    public int touchLeft, touchRight, touchTop, touchBottom;

    /**
     * Reused on every draw2 call, so nothing is allocated per frame apart from the RectF for
     * rounded boxes.
     */
    public final Path indicatorPath = new Path();
    public final Rect textRect = new Rect();
    public final Rect indicatorRect = new Rect();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads every attribute before building bitmaps, because initBitmaps needs the drawable ids
     * and thumb size and initDimensions needs the thumb width and indicator padding.
     */
    public SeekBar(RangeSeekBar seekBarView, AttributeSet attrs, boolean isLeftThumb) {
        this.seekBarView = seekBarView;
        this.isLeftThumb = isLeftThumb;

        //初始化属性
        TypedArray ta = seekBarView.getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        // With no TypedArray, all fields keep Java defaults, so the thumb size is 0 and
        // loadThumbDrawable loads nothing.
        if (ta != null) {
            indicatorMargin = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0);
            indicatorMarginLeft = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin_left, 0);
            indicatorMarginRight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin_right, 0);

            indicatorDrawableRes = ta.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0);
            indicatorShowMode = ta.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1);
            // getLayoutDimension keeps -1 as the default, which is the signal initDimensions uses
            // to compute the height.
            indicatorHeight = ta.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_height, -1);
            indicatorWidth = ta.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_width, -1);

            indicatorTextSize = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, Utils.dpToPx(seekBarView.getContext(), 14));
            indicatorTextColor = ta.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, 0xffffffff);
            indicatorBackgroundColor = ta.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color, ContextCompat.getColor(seekBarView.getContext(), R.color.color_common_btn_white));

            indicatorPaddingLeft = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left, 0);
            indicatorPaddingRight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right, 0);
            indicatorPaddingTop = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top, 0);
            indicatorPaddingBottom = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom, 0);

            indicatorArrowSize = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size, 0);

            thumbDrawableRes = ta.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, R.drawable.rsb_default_thumb);
            thumbInactivatedDrawableRes = ta.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
            thumbWidth = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_thumb_width, Utils.dpToPx(seekBarView.getContext(), 26));
            thumbHeight = (int) ta.getDimension(R.styleable.RangeSeekBar_rsb_thumb_height, Utils.dpToPx(seekBarView.getContext(), 26));
            thumbScaleRatio = ta.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1.0f);

            indicatorRadius = ta.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0);

            // The TypedArray must be recycled after the last read. Reading from it afterwards is
            // not allowed.
            ta.recycle();
        }

        initBitmaps();
        initDimensions();
    }

    /**
     * Hit test with strict bounds. Example: progress width 400 and progress 0.5 give an offset of
     * 200, so with touchLeft 61 and touchRight 139, x must lie strictly between 261 and 339, and y
     * strictly inside touchTop..touchBottom.
     */
    public final boolean isTouchInside(float x, float y) {
        int thumbPosOnView = (int) (seekBarView.getProgressWidth() * progress);
        return x > (touchLeft + thumbPosOnView)
                && x < (touchRight + thumbPosOnView)
                && y > touchTop
                && y < touchBottom;
    }

    /**
     * Draws the optional indicator box with its text, then the thumb bitmap. Everything is drawn
     * in a coordinate space moved to the thumb's left edge, and save/restore keeps that shift from
     * leaking to the caller. The fields are copied into locals up front.
     */
    public final void draw2(Canvas canvas) {
        final float indicatorRadius = this.indicatorRadius;
        final int indicatorMarginLeft = this.indicatorMarginLeft;
        final int indicatorMarginRight = this.indicatorMarginRight;
        final int thumbDrawHeight = this.thumbDrawHeight;
        final int indicatorWidth = this.indicatorWidth;
        final int indicatorHeight = this.indicatorHeight;
        final int indicatorPaddingLeft = this.indicatorPaddingLeft;
        final int indicatorPaddingRight = this.indicatorPaddingRight;
        final int indicatorPaddingTop = this.indicatorPaddingTop;
        final int indicatorPaddingBottom = this.indicatorPaddingBottom;
        final int indicatorTextSize = this.indicatorTextSize;
        final int indicatorTextColor = this.indicatorTextColor;
        final int indicatorBackgroundColor = this.indicatorBackgroundColor;
        final int indicatorArrowSize = this.indicatorArrowSize;
        if (!this.isVisible) {
            return;
        }
        final RangeSeekBar bar = this.seekBarView;
        final int thumbPosOnView = (int) ((float) bar.getProgressWidth() * this.progress);
        canvas.save();
        // After both translations, x = 0 is the thumb's left edge: touchLeft plus progress times
        // the progress width.
        canvas.translate(thumbPosOnView, 0.0f);
        canvas.translate(this.touchLeft, 0);

        if (this.showIndicator) {
            String indicatorText;

            Log.d("llyy", "draw: userText2Draw: " + userText);

            final Paint paint = this.paint;
            indicatorText = this.userText;
            final SeekBarState[] seekBarStates = bar.getRangeSeekBarState();
            // Fallback text comes from the owner's state for this thumb's side, formatted with
            // numberFormat when it is set.
            if (TextUtils.isEmpty(indicatorText)) {
                if (this.isLeftThumb) {
                    if (this.numberFormat != null) {
                        indicatorText = this.numberFormat.format(seekBarStates[0].progress);
                    } else {
                        indicatorText = seekBarStates[0].indicatorText;
                    }
                } else {
                    if (this.numberFormat != null) {
                        indicatorText = this.numberFormat.format(seekBarStates[1].progress);
                    } else {
                        indicatorText = seekBarStates[1].indicatorText;
                    }
                }
            }

            if (this.textFormat != null) {
                indicatorText = String.format(this.textFormat, indicatorText);
            }

            // A null result (no user text and null state text) skips the box and text, and only
            // the thumb is drawn.
            if (indicatorText != null) {
                paint.setTextSize(indicatorTextSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(indicatorBackgroundColor);
                int length = indicatorText.length();
                Rect textRect = this.textRect;
                paint.getTextBounds(indicatorText, 0, length, textRect);
                // The box is the text bounds plus padding, grown to the configured width or height
                // if those are larger.
                int aw = textRect.width() + indicatorPaddingLeft + indicatorPaddingRight;
                int dw = indicatorWidth > aw ? indicatorWidth : aw;
                int ah = textRect.height() + indicatorPaddingTop + indicatorPaddingBottom;
                int dh = indicatorHeight > ah ? indicatorHeight : ah;
                //左上右下
                final int translate = viewWidth;
                // Centres the box on the thumb. Example: viewWidth 78 and box width 80 give
                // subPadding -1, before margins are applied.
                final int subPadding = (int) (translate / 2.0f - dw / 2.0f);
                int left2 = subPadding - indicatorMarginRight + indicatorMarginLeft;
                Rect indicatorRect = this.indicatorRect;
                indicatorRect.left = left2;
                // Places the box above the thumb's bottom edge, clearing the thumb height and
                // indicatorMargin.
                indicatorRect.top = this.touchBottom - dh - thumbDrawHeight - this.indicatorMargin;
                indicatorRect.right = indicatorRect.left + dw;
                indicatorRect.bottom = indicatorRect.top + dh;
                // The triangle's tip sits at the box's original bottom, centred on the thumb. The
                // box is then raised by arrowSize, so the triangle's base meets the new bottom and
                // the arrow hangs beneath the box.
                if (this.indicatorBitmap == null) {
                    // no indicator drawable: draw an arrow under the indicator box
                    float arrowTip = (float) indicatorRect.bottom;
                    int width = translate / 2;
                    int arrowSize = indicatorArrowSize;
                    Path indicatorPath = this.indicatorPath;
                    indicatorPath.reset();
                    indicatorPath.moveTo(width, arrowTip);
                    indicatorPath.lineTo(width - arrowSize, arrowTip - arrowSize);
                    indicatorPath.lineTo(width + arrowSize, arrowTip - arrowSize);
                    indicatorPath.close();
                    canvas.drawPath(indicatorPath, paint);
                    indicatorRect.bottom -= arrowSize;
                    indicatorRect.top -= arrowSize;
                }

                int offsetDp = Utils.dpToPx(bar.getContext(), 1);
                // Keeps the box inside the track by shifting it when half its width runs past an
                // end. Example: box width 80, progress width 400, progress 0.05, progressLeft 13
                // and a 1dp value of 3 give 40 - 20 - 13 + 3 = 10, so the box moves 10px right.
                // The arrow path keeps its position.
                int barLeftOffset = indicatorRect.width() / 2 - (int) (this.seekBarView.getProgressWidth() * progress) - this.seekBarView.getProgressLeft() + offsetDp;
                int barRightOffset = indicatorRect.width() / 2 - (int) (this.seekBarView.getProgressWidth() * (1 - progress)) - this.seekBarView.getProgressPaddingRight() + offsetDp;
                if (barLeftOffset > 0) {
                    indicatorRect.left += barLeftOffset;
                    indicatorRect.right += barLeftOffset;
                } else if (barRightOffset > 0) {
                    indicatorRect.left -= barRightOffset;
                    indicatorRect.right -= barRightOffset;
                }

                final Bitmap bitmap = this.indicatorBitmap;
                if (bitmap != null) {
                    boolean isPatchChunk = false;
                    try {
                        // A valid nine-patch chunk stretches the bitmap to fill the box. If there
                        // is no chunk or construction throws, the plain bitmap is drawn at the
                        // box's top-left at its natural size.
                        if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                            NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());
                            NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                            ninePatch.draw(canvas, this.indicatorRect);
                            isPatchChunk = true;
                        }
                    } catch (Exception ignored) {
                    }
                    if (!isPatchChunk) {
                        canvas.drawBitmap(bitmap, this.indicatorRect.left, this.indicatorRect.top, this.paint);
                    }
                } else if (indicatorRadius > 0.0f) {
                    // Rounded and plain boxes both use the paint still set to the background
                    // colour.
                    RectF rf = new RectF(this.indicatorRect);
                    canvas.drawRoundRect(rf, indicatorRadius, indicatorRadius, paint);
                } else {
                    canvas.drawRect(this.indicatorRect, this.paint);
                }

                int textX;
                // Horizontal text position in priority order: left padding, then right padding,
                // otherwise centred within the box width.
                if (indicatorPaddingLeft > 0) {
                    textX = indicatorRect.left + indicatorPaddingLeft;
                } else if (indicatorPaddingRight > 0) {
                    textX = indicatorRect.right - indicatorPaddingRight - textRect.width();
                } else {
                    textX = indicatorRect.left + (dw - textRect.width()) / 2;
                }

                int textY;
                // y is a text baseline. With no vertical padding the text is centred. Example: box
                // height 40 and text height 20 give a baseline at bottom - 10 + 1.
                if (indicatorPaddingTop > 0) {
                    textY = indicatorRect.top + textRect.height() + indicatorPaddingTop;
                } else if (indicatorPaddingBottom > 0) {
                    textY = indicatorRect.bottom - indicatorPaddingBottom;
                } else {
                    textY = (indicatorRect.bottom - (dh - textRect.height()) / 2) + 1;
                }

                paint.setColor(indicatorTextColor);
                // The typeface change stays on the shared paint, so later measuring also uses
                // bold.
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(indicatorText, textX, textY, paint);
            }
        }

        // The inactivated bitmap is used only when it exists and the thumb is not activated. The
        // thumb is centred vertically on the track. Example: track top 30, track height 4 and
        // thumb height 78 give y = 30 - 37 = -7.
        Bitmap thumbBitmap = this.thumbInactivatedBitmap;
        if (thumbBitmap == null || this.thumbActivated) {
            thumbBitmap = this.thumbBitmap;
            if (thumbBitmap != null) {
                canvas.drawBitmap(thumbBitmap, 0.0f, bar.getProgressTop() + (bar.getProgressHeight() - thumbDrawHeight) / 2f, null);
            }
        } else {
            canvas.drawBitmap(thumbBitmap, 0.0f, bar.getProgressTop() + (bar.getProgressHeight() - thumbDrawHeight) / 2f, null);
        }

        canvas.restore();
    }

    /**
     * Space the indicator needs above the thumb. The arrow size is added only when there is no
     * indicator bitmap. Because initDimensions already replaces -1, the text-measuring branch runs
     * only for other non-positive heights such as 0.
     */
    public final int getIndicatorHeight() {
        int mIndicatorHeight = 0;
        if (this.indicatorHeight > 0) {
            if (this.indicatorBitmap != null) {
                mIndicatorHeight = this.indicatorHeight + this.indicatorMargin;
            } else {
                mIndicatorHeight = this.indicatorHeight + this.indicatorArrowSize + this.indicatorMargin;
            }
        } else {
            if (this.indicatorBitmap != null) {
                mIndicatorHeight = Utils.measureTextBounds(this.indicatorTextSize, "8").height() + this.indicatorPaddingTop + this.indicatorPaddingBottom + this.indicatorMargin;
            } else {
                mIndicatorHeight = Utils.measureTextBounds(this.indicatorTextSize, "8").height() + this.indicatorPaddingTop + this.indicatorPaddingBottom + this.indicatorMargin + this.indicatorArrowSize;
            }
        }

        return mIndicatorHeight;
    }

    /**
     * Unlike getIndicatorHeight, this adds the arrow size whether or not an indicator bitmap
     * exists, and uses the scaled thumb height.
     */
    public final float measureHeight() {
        return this.getScaledThumbHeight() + this.indicatorHeight + this.indicatorArrowSize + this.indicatorMargin;
    }

    /**
     * Returns null when the view has no context, and callers check for that before decoding
     * drawables.
     */
    public final Resources getResources2() {
        View v = this.seekBarView;
        if (v.getContext() != null) {
            return v.getContext().getResources();
        }
        return null;
    }

    public final float getScaledThumbHeight() {
        return thumbHeight * thumbScaleRatio;
    }

    public final float getScaledThumbWidth() {
        return thumbWidth * thumbScaleRatio;
    }

    /**
     * The indicator is decoded at its natural size so that a nine-patch chunk can be read in
     * draw2. Both thumbs are rendered to exactly thumbWidth by thumbHeight. updateTouchArea calls
     * this again on every layout, so the bitmaps are rebuilt each time.
     */
    public final void initBitmaps() {
        int resId = this.indicatorDrawableRes;
        if (resId != 0) {
            this.indicatorDrawableRes = resId;
            this.indicatorBitmap = BitmapFactory.decodeResource(this.getResources2(), resId);
        }

        loadThumbDrawable(thumbDrawableRes, this.thumbWidth, this.thumbHeight);
        resId = thumbInactivatedDrawableRes;
        int width = this.thumbWidth;
        int height = this.thumbHeight;
        if (resId != 0) {
            if (this.getResources2() != null) {
                this.thumbInactivatedDrawableRes = resId;
                this.thumbInactivatedBitmap = Utils.drawableToBitmap(this.getResources2().getDrawable(resId, null), width, height);
            }
        }
    }

    /**
     * Derives sizes from the attributes. Example: a 26dp thumb at density 3 is 78px, which gives a
     * default arrow size of 19. The -1 height is replaced only once, because later calls see the
     * measured value.
     */
    public final void initDimensions() {
        viewWidth = thumbWidth;
        thumbDrawHeight = thumbHeight;
        if (this.indicatorHeight == -1) {
            this.indicatorHeight = Utils.measureTextBounds(this.indicatorTextSize, "8").height() + this.indicatorPaddingTop + this.indicatorPaddingBottom;
        }

        if (this.indicatorArrowSize <= 0) {
            this.indicatorArrowSize = this.thumbWidth / 4;
        }
    }

    /**
     * Clamps to the range 0 to 1: 1.3 becomes 1.0 and -0.2 becomes 0. NaN fails both comparisons
     * and is stored as it is.
     */
    public final void setProgress(float value) {
        if (value < 0.0) {
            value = 0.0f;
        } else if (value > 1.0) {
            value = 1.0f;
        }
        this.progress = value;
    }

    /**
     * Cancels any running animator before starting a new one, so only one animates this thumb at a
     * time. The new animator runs from animProgress down to 0.
     */
    public final void startAnimation() {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }

        ValueAnimator va = ValueAnimator.ofFloat(this.animProgress, 0.0f);
        this.progressAnimator = va;
        va.addUpdateListener(new ProgressAnimatorUpdateListener(this));
        this.progressAnimator.addListener(new ProgressAnimatorEndListener(this));
        this.progressAnimator.start();
    }

    /**
     * Despite their names, the arguments act as the thumb's centre x and centre y. Example: 100
     * and 50 with a 78px thumb and scale 1 give touchLeft 61, touchRight 139, touchTop 11 and
     * touchBottom 89. Horizontal bounds use the scaled width, while vertical bounds use the
     * unscaled height.
     */
    public final void updateTouchArea(int seekBarWidth, int translateX) {
        initDimensions();
        initBitmaps();
        this.touchLeft = (int) (seekBarWidth - this.getScaledThumbWidth() / 2.0f);
        this.touchRight = (int) (this.getScaledThumbWidth() / 2.0f + seekBarWidth);
        this.touchTop = translateX - thumbHeight / 2;
        this.touchBottom = thumbHeight / 2 + translateX;
    }

    /**
     * Modes 2 and 3 always show the indicator, mode 0 shows it only while touched, and mode 1
     * never does. Any other value leaves showIndicator unchanged.
     */
    public final void updateIndicatorVisibility(boolean isTouchDown) {
        switch (indicatorShowMode) {
            case 2:
            case 3:
                showIndicator = true;
                break;
            case 0:
                showIndicator = isTouchDown;
                break;
            case 1:
                showIndicator = false;
                break;
        }
    }

    /**
     * Replaces thumbBitmap only when the resource id is non-zero, resources are available, and
     * both sizes are positive. Otherwise the previous bitmap stays.
     */
    public final void loadThumbDrawable(int drawableRes, int width, int height) {
        if (drawableRes != 0) {
            if (this.getResources2() != null) {
                if (width > 0) {
                    if (height <= 0) {
                        return;
                    }

                    this.thumbDrawableRes = drawableRes;
                    this.thumbBitmap = Utils.drawableToBitmap(this.getResources2().getDrawable(drawableRes, null), width, height);
                }
            }
        }
    }

    public @interface IndicatorModeDef {
    }
}
