/*
 * Implements ViewBinding, but getRoot always returns null and no views are bound.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DebugViewBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
