package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

  /**
   * The layout holds only the confirm button; the constructor's last two views are not kept, so
   * the button stands in for them.
   */
  @NonNull
  public static ItemViewFieldBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(com.garsavan.profile.R.layout.item_view_field_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    IMSTextView button = root.findViewById(com.garsavan.profile.R.id.btnConfirm);
    return new ItemViewFieldBottomBinding(root, button, button, button);
  }
}
