package com.garsavan.stg.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the splash screen; the LinearLayout it is given is the only view held and is also
 * the root.
 */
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

}
