/*
 * Holds a screen-clamped rectangle for a view, measured relative to a reference view, with a
 * padding on each side, and recycles instances through a static pool capped at 100. obtain gives
 * the view's own rectangle; obtainClipped also intersects it with the direct parent's rectangle
 * and zeroes all fields when the view's own clamped rectangle is empty. Callers take instances
 * from either factory and hand them back with recycle once read.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.ViewUtils;

import java.util.LinkedList;

public class ViewInfo {

    /**
     * Shared pool with no locking; polled by both factories and filled by recycle.
     */
    public static final LinkedList<ViewInfo> pool = new LinkedList<>();
    public int top;
    public int bottom;
    public int left;
    public int right;

    /**
     * Margin that consumers add around the rectangle; the factories set 10 on each side, or 0 for
     * an empty clipped rectangle.
     */
    public int topPadding;
    public int bottomPadding;
    public int leftPadding;
    public int rightPadding;

    /**
     * Coordinates come from ViewUtils.getRelativeLocation against parentView, then left and top
     * are raised to 0 and right and bottom lowered to the screen size; e.g. x = 1000 with width
     * 200 on a 1080-wide screen gives left 1000 and right 1080.
     */
    public static ViewInfo obtain(View child, View parentView) {
        ViewInfo result = pool.poll();
        if (result == null) {
            result = new ViewInfo();
        }
        int[] viewInWindowCoordinates = ViewUtils.getRelativeLocation(child, parentView);
        boolean isText = false;
        if (child instanceof TextView) {
            isText = true;
        }
        int left = Math.max(0, viewInWindowCoordinates[0]);
        int right = Math.min(ViewUtils.screenWidth, viewInWindowCoordinates[0] + child.getWidth());
        int top = Math.max(0, viewInWindowCoordinates[1]);
        int bottom = Math.min(ViewUtils.screenHeight, viewInWindowCoordinates[1] + child.getHeight());
        // try to consider padding
        int padding = 10;
        if (DynamicConstants.goldenCompatMode) {
            padding = 10;
        }
        result.left = left;
        result.right = right;
        result.top = top;
        result.bottom = bottom;
        result.leftPadding = padding;
        result.topPadding = padding;
        result.rightPadding = padding;
        result.bottomPadding = padding;
        return result;
    }

    /**
     * Result is the child's clamped rectangle intersected with its direct parent's clamped
     * rectangle, both relative to parentView.
     */
    public static ViewInfo obtainClipped(View child, View parentView) {
        ViewInfo result = pool.poll();
        if (result == null) {
            result = new ViewInfo();
        }
        ViewParent parent = child.getParent();
        // No field is assigned on this path, so the returned object keeps whatever values it
        // already had.
        if (!(parent instanceof View)) { // 没有父亲 返回后续无需判断
            return result;
        }
        // 父亲 矩形坐标
        int[] viewInWindowCoordinates = ViewUtils.getRelativeLocation((View) parent, parentView);
        int parentTop = Math.max(0, viewInWindowCoordinates[1]);
        int parentBottom = Math.min(ViewUtils.screenHeight, viewInWindowCoordinates[1] + ((View) parent).getHeight());
        int parentLeft = Math.max(0, viewInWindowCoordinates[0]);
        int parentRight = Math.min(ViewUtils.screenWidth, viewInWindowCoordinates[0] + ((View) parent).getWidth());

        // 自己 矩形坐标
        int[] viewInWindowCoordinates1 = ViewUtils.getRelativeLocation(child, parentView);
        boolean isText = false;
        if (child instanceof TextView) {
            isText = true;
        }
        int left = Math.max(0, viewInWindowCoordinates1[0]);
        int right = Math.min(ViewUtils.screenWidth, viewInWindowCoordinates1[0] + child.getWidth());
        int top = Math.max(0, viewInWindowCoordinates1[1]);
        int bottom = Math.min(ViewUtils.screenHeight, viewInWindowCoordinates1[1] + child.getHeight());

        // For example a child spanning x 50 to 400 inside a parent spanning 0 to 300 gives left 50
        // and right 300.
        result.left = Math.max(left, parentLeft);
        result.right = Math.min(right, parentRight);
        result.top = Math.max(top, parentTop);
        result.bottom = Math.min(bottom, parentBottom);

        // try to consider padding
        int padding = 10;
        if (DynamicConstants.goldenCompatMode) {
            padding = 10;
        }
        result.leftPadding = padding;
        result.topPadding = padding;
        result.rightPadding = padding;
        result.bottomPadding = padding;

        // The test uses the child's own clamped size, not the intersection, so a child off screen,
        // e.g. left 0 and right -10 after clamping, is zeroed, padding included.
        if (right - left <= 0 || bottom - top <= 0) {
            result.left = 0;
            result.right = 0;
            result.top = 0;
            result.bottom = 0;
            result.leftPadding = 0;
            result.topPadding = 0;
            result.rightPadding = 0;
            result.bottomPadding = 0;
        }

        return result;
    }

    /**
     * When the pool already holds 100, the object is dropped; once recycled it must not be used,
     * since a factory may hand it out again.
     */
    public final void recycle() {
        if (ViewInfo.pool.size() < 100) {
            ViewInfo.pool.add(this);
        }
    }

    @Override
    public final String toString() {
        // Padding fields are left out of the text.
        return "ViewInfo{" +
            "top=" + top +
            ", bottom=" + bottom +
            ", left=" + left +
            ", right=" + right +
            '}';
    }
}
