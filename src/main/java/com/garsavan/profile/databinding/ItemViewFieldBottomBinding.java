package com.garsavan.profile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Bottom field item view.
 */
public final class ItemViewFieldBottomBinding implements ViewBinding {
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
   * Both references are fixed at construction, and the NonNull contract requires callers to pass
   * non-null views.
   */
  public ItemViewFieldBottomBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull IMSTextView textView,
      @NonNull IMSTextView tvOr,
      @NonNull IMSTextView tvAccountEmail) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout container rather than the text view.
    return rootLayout;
  }
}
