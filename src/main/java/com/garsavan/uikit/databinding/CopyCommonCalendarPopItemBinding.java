/*
 * Implements the view-binding interface with a getRoot that always returns null.
 */
package com.garsavan.uikit.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class CopyCommonCalendarPopItemBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
