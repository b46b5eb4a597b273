/*
 * Gives typed access to the phone and email texts of the account item layout. inflate creates the
 * layout and bind resolves both texts through find, which throws with the resource name of the
 * first missing id. A binding therefore exists only when both views were found. The private
 * constructor leaves inflate and bind as the only entry points.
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
 * View binding of layout/item_view_field_account.xml.
 */
public final class ItemViewFieldAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountPhone;

  @NonNull
  public final TextView tvAccountEmail;

  private ItemViewFieldAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountPhone, @NonNull TextView tvAccountEmail) {
    this.rootView = rootView;
    this.tvAccountPhone = tvAccountPhone;
    this.tvAccountEmail = tvAccountEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFieldAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFieldAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_view_field_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFieldAccountBinding bind(@NonNull View rootView) {
    TextView tvAccountPhone = find(rootView, R.id.tvAccountPhone);
    TextView tvAccountEmail = find(rootView, R.id.tvAccountEmail);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ItemViewFieldAccountBinding((LinearLayout) rootView, tvAccountPhone, tvAccountEmail);
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches below rootView, not rootView itself, and returns null for a root
    // that is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:type/entry name, so the message shows which of the
      // two ids is absent.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
