/*
 * Binds the loading_dialog layout: a FrameLayout root holding an HKIconFontTextView with id
 * loadingProgress. Both inflate overloads end in bind, which looks that view up and throws if it
 * is absent. As a result, any binding built through bind carries both views.
 */
package com.garsavan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.uikit.R;
import com.garsavan.uikit.ui.widget.iconfont.HKIconFontTextView;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HKIconFontTextView loadingProgress;

  public LoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull HKIconFontTextView loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards lets parent supply layout params. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id = R.id.loadingProgress;
    // findChildViewById searches the root's descendants for the id. A null result means the
    // inflated layout lacks the view.
    HKIconFontTextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
    if (loadingProgress == null) {
      // getResourceName turns the numeric id into its readable resource name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast without a check, so a root that is not a FrameLayout throws
    // ClassCastException.
    return new LoadingDialogBinding((FrameLayout) rootView, loadingProgress);
  }
}
