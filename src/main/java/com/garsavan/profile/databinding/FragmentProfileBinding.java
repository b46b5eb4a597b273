/*
 * Implements the view-binding contract without inflating or holding any views.
 */
package com.garsavan.profile.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment binding.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
