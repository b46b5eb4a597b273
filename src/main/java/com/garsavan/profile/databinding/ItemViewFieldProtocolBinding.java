/*
 * Gives typed access to the agreement mark and agreement text of the protocol item layout. inflate
 * creates the layout and bind resolves both views through find, which throws with the resource
 * name of the first missing id. A binding therefore exists only when both views were found.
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
 * View binding of layout/item_view_field_protocol.xml.
 */
public final class ItemViewFieldProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, so the view under cbAgreement in this layout must be a TextView or a
   * subclass. Any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView cbAgreement;

  @NonNull
  public final TextView tvAgreement;

  private ItemViewFieldProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView cbAgreement, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFieldProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFieldProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_view_field_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFieldProtocolBinding bind(@NonNull View rootView) {
    TextView cbAgreement = find(rootView, R.id.cbAgreement);
    TextView tvAgreement = find(rootView, R.id.tvAgreement);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ItemViewFieldProtocolBinding((LinearLayout) rootView, cbAgreement, tvAgreement);
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches below rootView, not rootView itself, and returns null for a root
    // that is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
