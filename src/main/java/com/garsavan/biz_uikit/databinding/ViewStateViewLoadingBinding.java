/*
 * Inflates the loading layout and checks that three children exist, keeping only the root
 * ConstraintLayout and the HKIconFontTextView progress icon. gbView and loadingMessage are looked
 * up only to confirm they are present, and their references are then discarded. A missing child
 * stops inflate with a NullPointerException that names its resource.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.biz_uikit.R;
import com.garsavan.uikit.ui.widget.iconfont.HKIconFontTextView;

public final class ViewStateViewLoadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final HKIconFontTextView loadingProgressIcon;

    public static ViewStateViewLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                      boolean mAddToParent) {
        View root = layoutInflater.inflate(R.layout.view_state_view_loading, viewGroup, false);
        // The root is attached before any child is verified, so a failed lookup leaves it inside
        // viewGroup when mAddToParent is true.
        if (mAddToParent) {
            viewGroup.addView(root);
        }
        // viewId tracks the last looked-up id so a missing child can be reported by name
        int viewId = R.id.gbView;
        // gbView is only checked for non-null, with no cast, so any View type satisfies it.
        if (ViewBindings.findChildViewById(root, viewId) != null) {
            viewId = R.id.loadingMessage;
            // The result is cast to TextView, so a loadingMessage view of a different type throws
            // ClassCastException instead of the missing-view error.
            if ((TextView) ViewBindings.findChildViewById(root, viewId) != null) {
                viewId = R.id.loadingProgress;
                HKIconFontTextView loadingProgress = (HKIconFontTextView) ViewBindings.findChildViewById(root, viewId);
                if (loadingProgress != null) {
                    // The root cast requires the layout's top element to be a ConstraintLayout.
                    return new ViewStateViewLoadingBinding((ConstraintLayout) root, loadingProgress);
                }
            }
        }
        // viewId holds the id that failed; for example, a missing loadingProgress reports
        // R.id.loadingProgress, because the two earlier checks had already advanced it.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The binding holds only the root and the icon, and no null check is made here.
     */
    public ViewStateViewLoadingBinding(ConstraintLayout rootView,
                                       HKIconFontTextView loadingProgressIcon) {
        this.rootView = rootView;
        this.loadingProgressIcon = loadingProgressIcon;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
