/*
 * Binds the fragment_flutter_tab_page layout, a single FrameLayout root, and works like the
 * Flutter fragment binding: inflate, optionally attach, then bind.
 */
package com.garsavan.flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.garsavan.flutter.R;

/**
 * Views in Flutter module.
 */
public final class FragmentFlutterTabPageBinding implements ViewBinding {
  /**
   * Rootview.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Takes an already inflated layout.
   */
  public FragmentFlutterTabPageBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFlutterTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent layout params nor attachment apply on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlutterTabPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_flutter_tab_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlutterTabPageBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new FragmentFlutterTabPageBinding((FrameLayout) rootView);
  }
}
