/*
 * Gives typed access to the province, city and district texts of the province-city item layout.
 * Only the three-argument inflate exists here, so callers always state the parent and whether to
 * attach. bind resolves the three texts through find and throws with the resource name of the
 * first missing id.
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
 * View binding of layout/item_view_field_province_city.xml.
 */
public final class ItemViewFieldProvinceCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProvince;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  private ItemViewFieldProvinceCityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProvince,
      @NonNull TextView tvCity, @NonNull TextView tvDistrict) {
    this.rootView = rootView;
    this.tvProvince = tvProvince;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFieldProvinceCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_view_field_province_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFieldProvinceCityBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the root cast runs before any lookup. A wrong
    // root type throws ClassCastException first; after that, the first missing view of tvProvince,
    // tvCity and tvDistrict throws.
    return new ItemViewFieldProvinceCityBinding((LinearLayout) rootView, find(rootView, R.id.tvProvince),
        find(rootView, R.id.tvCity), find(rootView, R.id.tvDistrict));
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
