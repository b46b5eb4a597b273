package com.garsavan.uikit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.iconfont.HKIconFontTextView;

/**
 * Binding for the loading dialog. It holds the root FrameLayout, which getRoot returns, and the
 * icon-font view inside it.
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HKIconFontTextView loadingIcon;

  /**
   * Both views are stored as given, and nothing is inflated here.
   */
  public LoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull HKIconFontTextView loadingIcon) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
