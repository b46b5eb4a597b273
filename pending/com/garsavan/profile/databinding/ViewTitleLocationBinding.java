package com.garsavan.profile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Custom view.
 */
public final class ViewTitleLocationBinding implements ViewBinding {
  /**
   * Root view.
   */
  @NonNull
  public final View rootView;
  /**
   * Textview.
   */
  @NonNull
  public final IMSTextView textView;

  /**
   * The root is typed as a plain View, and the tvLocation argument is kept as textView.
   */
  public ViewTitleLocationBinding(@NonNull View rootView, @NonNull IMSTextView tvLocation) {
    this.rootView = rootView;
    this.textView = tvLocation;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the plain View passed in, not the text view.
    return rootView;
  }
}
