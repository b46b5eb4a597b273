/*
 * Holds the pager and position text of the image browse layout so callers reach them without their
 * own lookups. inflate builds the layout and hands the root to bind, which finds both children and
 * throws before any binding exists if either is missing. Unlike the other bindings here, the
 * constructor is public, so a caller can also wrap views it already holds. The binding only keeps
 * references and never changes the views.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.biz.uikit.ui.browseimage.HKTViewPager;
import com.garsavan.biz_uikit.R;

/**
 * Views of the image browser page: the pager and the "i/n" counter.
 */
public final class FragmentImageBrowseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final HKTViewPager viewPager;

  public FragmentImageBrowseLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView indicator,
      @NonNull HKTViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it. Attaching
    // happens by hand below, so a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_image_browse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, not rootView itself, and returns null when the
    // root is not a ViewGroup.
    TextView indicator = ViewBindings.findChildViewById(rootView, R.id.image_browse_position_tv);
    HKTViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.image_browse_viewer);
    // Both lookups run first and then one check follows, so the message does not say which of the
    // two ids was absent.
    if (indicator == null || viewPager == null) {
      throw new NullPointerException("Missing required view in fragment_image_browse_layout");
    }
    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    return new FragmentImageBrowseLayoutBinding((RelativeLayout) rootView, indicator, viewPager);
  }
}
