package com.garsavan.flutter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views used in the Flutter module.
 */
public final class FragmentFlutterFragmentBinding implements ViewBinding {
  /**
   * Rootview.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Takes an already inflated layout; this class never inflates views itself.
   */
  public FragmentFlutterFragmentBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the same FrameLayout passed to the constructor.
    return rootLayout;
  }
}
