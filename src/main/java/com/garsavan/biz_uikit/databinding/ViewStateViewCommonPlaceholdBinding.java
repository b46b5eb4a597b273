/*
 * Inflates the common placeholder layout and binds its retry text view, placeholder image and
 * placeholder text into final fields. The static inflate method must find all three children
 * before it calls the constructor, and getRoot then returns the ConstraintLayout root. If any
 * child is missing, inflate throws a NullPointerException that names the missing resource.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.biz_uikit.R;
import com.garsavan.uikit.ui.widget.IMSTextView;

public final class ViewStateViewCommonPlaceholdBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final IMSTextView retryButton;

    public final ImageView placeholderImage;

    public final IMSTextView placeholderText;

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so it joins viewGroup
     * only when mAddToParent is true; in that case viewGroup is dereferenced and must not be null.
     */
    public static ViewStateViewCommonPlaceholdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                              boolean mAddToParent) {
        // The root is later cast to ConstraintLayout, so the layout's top element must be one, or
        // a ClassCastException follows.
        View root = layoutInflater.inflate(R.layout.view_state_view_common_placehold, viewGroup, false);
        // The root is added before the children are checked, so when a lookup fails it stays
        // attached to viewGroup even though the exception is thrown.
        if (mAddToParent) {
            viewGroup.addView(root);
        }
        // viewId tracks the last looked-up id so a missing child can be reported by name
        int viewId = R.id.btnRetry;
        // The lookups are nested, so the first missing id ends the chain; for example, if btnRetry
        // is found but ivPlaceHold is not, viewId still holds R.id.ivPlaceHold at the throw.
        IMSTextView btnRetry = (IMSTextView) ViewBindings.findChildViewById(root, viewId);
        if (btnRetry != null) {
            viewId = R.id.ivPlaceHold;
            ImageView ivPlaceHold = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (ivPlaceHold != null) {
                viewId = R.id.tvPlaceHold;
                IMSTextView tvPlaceHold = (IMSTextView) ViewBindings.findChildViewById(root, viewId);
                if (tvPlaceHold != null) {
                    return new ViewStateViewCommonPlaceholdBinding((ConstraintLayout) root, btnRetry, ivPlaceHold, tvPlaceHold);
                }
            }
        }
        // getResourceName turns the numeric id into a package:type/entry name, which makes the
        // error message readable.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The views are stored as given, with no null checks, and the fields take names that differ
     * from the layout ids.
     */
    public ViewStateViewCommonPlaceholdBinding(ConstraintLayout rootView, IMSTextView btnRetry, ImageView ivPlaceHold,
                                               IMSTextView tvPlaceHold) {
        this.rootView = rootView;
        retryButton = btnRetry;
        placeholderImage = ivPlaceHold;
        placeholderText = tvPlaceHold;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
