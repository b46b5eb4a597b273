package com.garsavan.profile.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment binding.
 */
public final class FragmentSetAccountInfoBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
