/*
 * Binds item_view_field_title, whose root is the IMSTextView title itself, so rootView and
 * titleView always hold the same object after inflate.
 */
package com.garsavan.profile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Item view.
 */
public final class ItemViewFieldTitleBinding implements ViewBinding {
  @NonNull
  public final IMSTextView rootView;
  @NonNull
  public final IMSTextView titleView;

  public ItemViewFieldTitleBinding(
      @NonNull IMSTextView rootView,
      @NonNull IMSTextView tvTitle) {
    this.rootView = rootView;
    // The constructor's tvTitle parameter is stored under the name titleView.
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFieldTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    IMSTextView root = (IMSTextView) inflater.inflate(com.garsavan.profile.R.layout.item_view_field_title, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return new ItemViewFieldTitleBinding(root, root);
  }
}
