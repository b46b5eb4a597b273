/*
 * Gives typed access to the login input row: a start label, a left block with an icon, a
 * country-code group with an arrow, the EditText itself, down and password icons, and a countdown
 * button with its background and loading text. bind looks up all twelve children under the
 * LinearLayout root and passes them to the private constructor; the inflate overloads only produce
 * the root and call bind.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.profile.R;

/**
 * View binding of layout/view_login_edit_textview.xml.
 */
public final class ViewLoginEditTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LinearLayout clLeft;

  @NonNull
  public final TextView ivLeftIcon;

  @NonNull
  public final LinearLayout btnGroup;

  /**
   * Filled from the view with id btnLeftText; no view with id tvCountryCode is looked up.
   */
  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView btnArrow;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView ivDownIcon;

  @NonNull
  public final TextView ivPswdIcon;

  @NonNull
  public final View btnCountDownBg;

  @NonNull
  public final TextView btnCountDown;

  @NonNull
  public final TextView btnCountDownLoading;

  private ViewLoginEditTextviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStart, @NonNull LinearLayout clLeft, @NonNull TextView ivLeftIcon, @NonNull LinearLayout btnGroup, @NonNull TextView tvCountryCode, @NonNull TextView btnArrow, @NonNull EditText editText, @NonNull TextView ivDownIcon, @NonNull TextView ivPswdIcon, @NonNull View btnCountDownBg, @NonNull TextView btnCountDown, @NonNull TextView btnCountDownLoading) {
    this.rootView = rootView;
    this.tvStart = tvStart;
    this.clLeft = clLeft;
    this.ivLeftIcon = ivLeftIcon;
    this.btnGroup = btnGroup;
    this.tvCountryCode = tvCountryCode;
    this.btnArrow = btnArrow;
    this.editText = editText;
    this.ivDownIcon = ivDownIcon;
    this.ivPswdIcon = ivPswdIcon;
    this.btnCountDownBg = btnCountDownBg;
    this.btnCountDown = btnCountDown;
    this.btnCountDownLoading = btnCountDownLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginEditTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginEditTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflated row, not parent, is what bind receives; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_login_edit_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginEditTextviewBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first miss; if editText were absent, the six
    // views found before it are dropped and the exception names editText.
    TextView tvStart = find(rootView, R.id.tvStart);
    LinearLayout clLeft = find(rootView, R.id.clLeft);
    TextView ivLeftIcon = find(rootView, R.id.ivLeftIcon);
    LinearLayout btnGroup = find(rootView, R.id.btnGroup);
    TextView tvCountryCode = find(rootView, R.id.btnLeftText);
    TextView btnArrow = find(rootView, R.id.btnArrow);
    EditText editText = find(rootView, R.id.editText);
    TextView ivDownIcon = find(rootView, R.id.ivDownIcon);
    TextView ivPswdIcon = find(rootView, R.id.ivPswdIcon);
    View btnCountDownBg = find(rootView, R.id.btnCountDownBg);
    TextView btnCountDown = find(rootView, R.id.btnCountDown);
    TextView btnCountDownLoading = find(rootView, R.id.btnCountDownLoading);
    // The root itself must be a LinearLayout for this cast to succeed.
    return new ViewLoginEditTextviewBinding((LinearLayout) rootView, tvStart, clLeft, ivLeftIcon, btnGroup, tvCountryCode, btnArrow, editText, ivDownIcon, ivPswdIcon, btnCountDownBg, btnCountDown, btnCountDownLoading);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // Any missing child becomes a NullPointerException carrying the id's resource name, so the
    // message says which view the layout lacks.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
