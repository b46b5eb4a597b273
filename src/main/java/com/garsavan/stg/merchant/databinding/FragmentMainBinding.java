/*
 * Binds the main fragment's views: the ViewPager2 holding the tab pages, the tips bar (container,
 * icon, text and recharge button) and the BottomNavigationView. bind finds each child by id in a
 * fixed order and throws on the first one missing; inflate only creates the LinearLayout root and
 * forwards it. Several fields are named differently from the ids they come from, so a layout edit
 * must keep the ids used below.
 */
package com.garsavan.stg.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.garsavan.stg.merchant.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding for {@code R.layout.fragment_main}: the tab pager, the sale-limit tips bar and the bottom bar. */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through id viewPager.
   */
  @NonNull
  public final ViewPager2 vpFragment;

  @NonNull
  public final LinearLayout clTips;

  @NonNull
  public final ImageView ivTips;

  /**
   * Found through id tvTips.
   */
  @NonNull
  public final TextView tvTipsContent;

  /**
   * Found through id tvTipsBtn.
   */
  @NonNull
  public final TextView btnRecharge;

  /**
   * Found through id nav_view.
   */
  @NonNull
  public final BottomNavigationView btnNav;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpFragment,
      @NonNull LinearLayout clTips, @NonNull ImageView ivTips, @NonNull TextView tvTipsContent,
      @NonNull TextView btnRecharge, @NonNull BottomNavigationView btnNav) {
    this.rootView = rootView;
    this.vpFragment = vpFragment;
    this.clTips = clTips;
    this.ivTips = ivTips;
    this.tvTipsContent = tvTipsContent;
    this.btnRecharge = btnRecharge;
    this.btnNav = btnNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the inflater's return value the fragment root rather than
    // parent; addView attaches it only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the message below names it; for
    // example a layout lacking nav_view passes the first five lookups and reports nav_view.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }
      id = R.id.clTips;
      LinearLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }
      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }
      id = R.id.tvTipsBtn;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }
      id = R.id.nav_view;
      BottomNavigationView btnNav = ViewBindings.findChildViewById(rootView, id);
      if (btnNav == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast, else ClassCastException.
      return new FragmentMainBinding((LinearLayout) rootView, vpFragment, clTips, ivTips,
          tvTipsContent, btnRecharge, btnNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
