/*
 * Binds the activity_main layout, whose root is a FrameLayout, to a typed holder. Both inflate
 * overloads end in bind, which checks for the debug view stub and then the nav host container
 * before wrapping the root. Only the root is kept, so callers reach those children some other way.
 */
package com.garsavan.stg.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.stg.merchant.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public ActivityMainBinding(@NonNull FrameLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand still lets parent supply layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the debug view stub and the nav host container, as the activity_main layout holds them.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.debugView;
    // id always holds the view being checked, so a missing stub reports debugView, and a present
    // stub with no container reports nav_host_fragment_content_main.
    if (ViewBindings.<ViewStub>findChildViewById(rootView, id) != null) {
      id = R.id.nav_host_fragment_content_main;
      if (ViewBindings.<FragmentContainerView>findChildViewById(rootView, id) != null) {
        return new ActivityMainBinding((FrameLayout) rootView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
