/*
 * Static view geometry helpers: the screen size in pixels and a view's offset inside an ancestor.
 */
package com.taobao.monitor.impl.data;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

public final class ViewUtils {
    public static int screenWidth;
    public static int screenHeight;

    static {
        // Read once from the system resources when the class loads; nothing here refreshes them.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private ViewUtils() {
    }

    /**
     * Position {x, y} of the view's top-left corner inside root (scrolling and translation
     * included); the view's own position when root is not one of its ancestors.
     */
    public static int[] getRelativeLocation(View view, View root) {
        int[] location = new int[2];
        View current = view;
        // Walks upward until it meets root; if root is never met, the sum runs to the top-level
        // view.
        while (current != null && current != root) {
            location[0] += current.getLeft() + (int) current.getTranslationX();
            location[1] += current.getTop() + (int) current.getTranslationY();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
            if (current != null) {
                // Each parent's scroll is subtracted on the step up to it. A view at left 10, in a
                // parent at left 20 scrolled by 5, directly under root gives x = 10 - 5 + 20 = 25.
                location[0] -= current.getScrollX();
                location[1] -= current.getScrollY();
            }
        }
        return location;
    }
}
