/*
 * Wraps one inflated protocol item, a LinearLayout holding a title, a divider view, a content text
 * and a label, so callers reach those views through fields instead of lookups. Both inflate
 * overloads end in bind, which finds every child by id once and passes them to the private
 * constructor; the binding keeps no other state.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.profile.R;

/**
 * View binding of layout/item_view_protocol.xml.
 */
public final class ItemViewProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View hLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView label;

  private ItemViewProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull View hLine, @NonNull TextView tvContent, @NonNull TextView label) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.hLine = hLine;
    this.tvContent = tvContent;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is always the layout root, which bind needs;
    // attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewProtocolBinding bind(@NonNull View rootView) {
    TextView tvTitle = find(rootView, R.id.tvTitle);
    View hLine = find(rootView, R.id.hLine);
    TextView tvContent = find(rootView, R.id.tvContent);
    TextView label = find(rootView, R.id.label);
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new ItemViewProtocolBinding((LinearLayout) rootView, tvTitle, hLine, tvContent, label);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // A missing id ends the bind with a NullPointerException whose message carries the id's
    // resource name, for example one ending in id/hLine.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
