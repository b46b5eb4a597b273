/*
 * Binds item_view_field_edittext, whose root is itself the LoginEditTextView input, so one view
 * serves as both root and input.
 */
package com.garsavan.profile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.account.widget.LoginEditTextView;

/**
 * Input view.
 */
public final class ItemViewFieldEdittextBinding implements ViewBinding {
  @NonNull
  public final LoginEditTextView rootView;
  @NonNull
  public final LoginEditTextView inputView;

  public ItemViewFieldEdittextBinding(
      @NonNull LoginEditTextView rootView,
      @NonNull LoginEditTextView inputView) {
    this.rootView = rootView;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFieldEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    LoginEditTextView root = (LoginEditTextView) inflater.inflate(com.garsavan.profile.R.layout.item_view_field_edittext, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // The same object fills both fields because the layout holds no inner input view.
    return new ItemViewFieldEdittextBinding(root, root);
  }
}
