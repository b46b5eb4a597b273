/*
 * Walks the visible views under the window's android content node depth first, handing each one
 * that lies in the upper 85% of the screen to the analysis before its children. The content id is
 * resolved once, when the nested ID class is first used. If that lookup fails, or no view with
 * that id is found, the walk starts from the given root instead. Switcher flags can narrow the
 * walk to a central band and skip Toolbars.
 */
package com.taobao.monitor.terminator.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.taobao.monitor.terminator.common.Global;
import com.taobao.monitor.terminator.configure.Switcher;
import com.taobao.monitor.terminator.utils.ViewUtils;

public class UiContentErgodicImpl implements UiErgodic {

    public final UiAnalysis analysis;

    public UiContentErgodicImpl(UiAnalysis analysis) {
        this.analysis = analysis;
    }

    public static class ID {

        public static final int contentId;

        static {
            Resources res = Global.getInstance().context.getResources();
            // -1 stays if getIdentifier throws, which traverseContent treats as having no content
            // id.
            int id = -1;
            try {
                id = res.getIdentifier("content", "id", "android");
            } catch (Throwable e) {
            }
            contentId = id;
        }
    }

    public final void traverseContent(View contentView) {
        // 优先从 android 的 content 节点开始遍历
        View findContent;
        if (ID.contentId != -1) {
            findContent = contentView.findViewById(ID.contentId);
        } else {
            findContent = null;
        }
        View realContent = findContent != null ? findContent : contentView;
        traverse(realContent);
    }

    public final void traverse(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (Switcher.getBoolean("onlyCenter", false)) {
            int w = ViewUtils.screenWidth;
            final int[] loc = new int[2];
            view.getLocationInWindow(loc);

            int top = loc[1];
            int bottom = top + view.getHeight();
            int left = loc[0];
            int right = left + view.getWidth();

            // With "onlyCenter" on, the view must also overlap the band between 15% and 85% of
            // screen height; on a 2000px screen, a view spanning 100 to 280 is skipped along with
            // its children.
            if (!(top < ViewUtils.screenHeight * 0.85f
                    && bottom > ViewUtils.screenHeight * 0.15f
                    && right > 0
                    && left < ViewUtils.screenWidth
                    && bottom - top > 0)) {
                return;
            }
        }
        int w = ViewUtils.screenWidth;
        final int[] loc = new int[2];
        view.getLocationInWindow(loc);

        int top = loc[1];
        int bottom = top + view.getHeight();
        int left = loc[0];
        int right = left + view.getWidth();

        if (top < ViewUtils.screenHeight * 0.85f && bottom > 0 && right > 0 && left < ViewUtils.screenWidth && bottom - top > 0) {
            // With "NoCheckToolBar" on, which is the default, a framework android.widget.Toolbar
            // is neither analyzed nor descended into.
            if (Switcher.getBoolean("NoCheckToolBar", true) && view instanceof Toolbar) {
                return;
            } else {
                analysis.analysis(view);
            }
        } else {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    break;
                }
                traverse(child);
            }
        }
    }

}
