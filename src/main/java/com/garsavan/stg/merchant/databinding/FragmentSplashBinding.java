/*
 * Binds the fragment_splash layout, whose root is a LinearLayout, and looks up no child views.
 * Both inflate overloads end in bind.
 */
package com.garsavan.stg.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsavan.stg.merchant.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public FragmentSplashBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent and no attach. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // No child is checked, so the only failure here is a ClassCastException when the root is not a
    // LinearLayout.
    return new FragmentSplashBinding((LinearLayout) rootView);
  }
}
