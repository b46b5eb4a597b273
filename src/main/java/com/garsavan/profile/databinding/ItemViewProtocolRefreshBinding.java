/*
 * Holds the two text views of the refresh row, loadingProgress and tvRefresh, under a LinearLayout
 * root. inflate turns the layout into views and passes the root to bind, which finds both children
 * by id and builds the binding; bind alone also works on a row inflated elsewhere.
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
 * View binding of layout/item_view_protocol_refresh.xml.
 */
public final class ItemViewProtocolRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingProgress;

  @NonNull
  public final TextView tvRefresh;

  private ItemViewProtocolRefreshBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingProgress, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewProtocolRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row comes back detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewProtocolRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent rather
    // than the row; the row is added afterwards only when asked, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_view_protocol_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewProtocolRefreshBinding bind(@NonNull View rootView) {
    // loadingProgress is looked up first, so if both ids are missing the exception names
    // loadingProgress.
    TextView loadingProgress = find(rootView, R.id.loadingProgress);
    TextView tvRefresh = find(rootView, R.id.tvRefresh);
    return new ItemViewProtocolRefreshBinding((LinearLayout) rootView, loadingProgress, tvRefresh);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
