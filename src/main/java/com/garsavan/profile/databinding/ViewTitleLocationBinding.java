/*
 * Binds view_title_location onto a host view: inflate adds the layout's children to the parent,
 * then bind checks that a tvTitle child exists and returns a binding rooted at that host.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.profile.R;
import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Custom view.
 */
public final class ViewTitleLocationBinding implements ViewBinding {
  /**
   * Root view.
   */
  @NonNull
  public final View rootView;
  /**
   * Title text.
   */
  @NonNull
  public final IMSTextView tvTitle;

  /**
   * The root is typed as a plain View.
   */
  public ViewTitleLocationBinding(@NonNull View rootView, @NonNull IMSTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merge layout into parent, which becomes the root.
   */
  @NonNull
  public static ViewTitleLocationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument call attaches the inflated children to parent, because the root passed in
    // is non-null.
    inflater.inflate(R.layout.view_title_location, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleLocationBinding bind(@NonNull View rootView) {
    int id = R.id.tvTitle;
    // The search covers the root's children, not the root itself.
    IMSTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      // getResourceName yields the full package:type/entry name, so the message names the missing
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      // Failing here gives an early, named error where a silent null field would surface later.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewTitleLocationBinding(rootView, tvTitle);
  }
}
