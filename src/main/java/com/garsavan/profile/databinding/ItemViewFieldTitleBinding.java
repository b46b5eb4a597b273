package com.garsavan.profile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Item view.
 */
public final class ItemViewFieldTitleBinding implements ViewBinding {
  /**
   * Root of the item, itself an IMSTextView, which getRoot returns.
   */
  @NonNull
  public final IMSTextView rootView;
  @NonNull
  public final IMSTextView titleView;

  /**
   * The tvTitle argument is stored under the name titleView.
   */
  public ItemViewFieldTitleBinding(
      @NonNull IMSTextView rootView,
      @NonNull IMSTextView tvTitle) {
    this.rootView = rootView;
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
