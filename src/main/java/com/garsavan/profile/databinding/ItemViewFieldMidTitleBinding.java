/*
 * Inflates item_view_field_mid_title, a ConstraintLayout root, finds its tvTitle child by id, and
 * exposes both views as fields.
 */
package com.garsavan.profile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Mid title.
 */
public final class ItemViewFieldMidTitleBinding implements ViewBinding {
  /**
   * Root view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * Text view.
   */
  @NonNull
  public final IMSTextView tvTitle;

  /**
   * Both views must already come from the same inflated layout.
   */
  public ItemViewFieldMidTitleBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull IMSTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemViewFieldMidTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; a root of another type throws ClassCastException.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(com.garsavan.profile.R.layout.item_view_field_mid_title, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    // The cast makes the lookup's result type explicit.
    return new ItemViewFieldMidTitleBinding(root, (IMSTextView) root.findViewById(com.garsavan.profile.R.id.tvTitle));
  }
}
