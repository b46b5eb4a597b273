/*
 * Implements the view-binding contract without inflating or holding any views.
 */
package com.garsavan.pay.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment pay binding.
 */
public final class FragmentPayBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
