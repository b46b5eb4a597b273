package com.garsavan.profile.databinding;

import android.view.View;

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
  public final IMSTextView textView;

  /**
   * Views are assigned once, and the final fields cannot be swapped later, so other views need a
   * new binding.
   */
  public ItemViewFieldMidTitleBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull IMSTextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container rather than the text view.
    return rootLayout;
  }
}
