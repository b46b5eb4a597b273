/*
 * Inflates view_popup_window_pwd_tip as a standalone ConstraintLayout with no parent, and exposes
 * only that root.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Popupwindow.
 */
public final class ViewPopupWindowPwdTipBinding implements ViewBinding {
  /**
   * Root layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewPopupWindowPwdTipBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewPopupWindowPwdTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params apply, and a root of another type throws
    // ClassCastException.
    return new ViewPopupWindowPwdTipBinding(
        (ConstraintLayout) inflater.inflate(com.garsavan.profile.R.layout.view_popup_window_pwd_tip, null, false));
  }
}
