/*
 * Overrides LinearLayout's per-child measure step. With three or more children, measuring child 1
 * first measures children 0 and 2 with their margins, pads child 1 by their difference, then
 * measures it with their combined width counted as used. Every other child, and any layout with
 * fewer than three children, is measured normally, so children 0 and 2 may be measured again
 * inside child 1's step.
 */
package com.galvemex.android.h5container.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Keeps the middle of three children centered by padding it against the widths of its neighbours.
 */
public class TitleLinearLayout extends LinearLayout {

    public TitleLinearLayout(Context context) {
        super(context);
    }

    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TitleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returns the width a child takes up, its measured width plus left and right margins; for
     * example, margins of 8 and 8 around a width of 48 give 64. It measures through super, so it
     * never re-enters this class's override.
     */
    private int getLength(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec,
                          int widthUsed, int heightUsed) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

        int usedLength = lp.leftMargin + lp.rightMargin;
        super.measureChildWithMargins(child, parentWidthMeasureSpec,
                parentHeightMeasureSpec, widthUsed, heightUsed);

        usedLength += child.getMeasuredWidth();

        return usedLength;

    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                        int parentHeightMeasureSpec, int widthUsed, int heightUsed) {

        if (getChildCount() < 3) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, parentHeightMeasureSpec,
                    widthUsed, heightUsed);

            return;
        }

        if (indexOfChild(child) == 1) {
            // The left neighbour is measured with no width used, while the right one gets the
            // caller's widthUsed.
            final int leftLength = getLength(getChildAt(0), parentWidthMeasureSpec,
                    parentHeightMeasureSpec, 0, heightUsed);
            final int rightLength = getLength(getChildAt(2), parentWidthMeasureSpec,
                    parentHeightMeasureSpec, widthUsed, heightUsed);
            /*
             * calculate the padding value of the middle child
             */
            if (leftLength > rightLength) {
                // setPadding replaces all four sides, clearing any top, bottom or side padding the
                // middle child had before.
                child.setPadding(0, 0, leftLength - rightLength, 0);
            } else if (leftLength < rightLength) {
                child.setPadding(rightLength - leftLength, 0, 0, 0);
            } else {
                child.setPadding(0, 0, 0, 0);
            }

            // Both neighbours' full widths are counted as used, so the middle child gets the
            // remaining width, with the padding included in its measured size.
            int usedWidth = leftLength + rightLength;

            super.measureChildWithMargins(child, parentWidthMeasureSpec,
                    parentHeightMeasureSpec, usedWidth, heightUsed);

        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, parentHeightMeasureSpec,
                    widthUsed, heightUsed);
        }

    }

}
